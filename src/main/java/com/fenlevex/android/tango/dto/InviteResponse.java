package com.fenlevex.android.tango.dto;

import java.util.List;

/**
 * The Tango SDK's answer to sendInvite, read by Gson: the account ids of the recipients who block
 * invites.
 */
public class InviteResponse {
    public List<String> blockedRecipients;
}
