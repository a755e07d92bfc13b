/*
 * Supplies the Friend list that FriendsAdapter sorts and splits.
 */
package com.fenlevex.android.social.dto;

import java.util.List;

public interface Friends {
    public List<Friend> getFriends();
}
