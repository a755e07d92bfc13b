package com.fenlevex.android.tango.dto;

import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Friends;

import java.util.List;

/**
 * The Tango SDK's friend list answer, read by Gson: {"friends":[...],"recentConvoIds":[...]}, the
 * recent conversations given by the friends' account ids.
 */
public class TangoFriends implements Friends {
    List<TangoProfile> friends;
    List<String> recentConvoIds;

    /**
     * The parsed list itself, so that sorting it sorts what the next call returns.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Friend> getFriends() {
        return (List<Friend>) (List<? extends Friend>) friends;
    }

    public Iterable<Friend> getTangoFriends() {
        return getFriends();
    }

    public Iterable<String> getRecentConvoIds() {
        return recentConvoIds;
    }
}
