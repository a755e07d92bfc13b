package com.fenlevex.android.tango.dto;

import java.util.List;

/**
 * The Tango SDK's answer to getMyProfile, read by Gson: {"friends":[...]}, the user's own profile
 * first.
 */
public class TangoProfiles {
    public List<TangoProfile> friends;
}
