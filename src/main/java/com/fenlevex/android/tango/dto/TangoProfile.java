package com.fenlevex.android.tango.dto;

import com.fenlevex.android.social.AvailableSocialNetworks;
import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Profile;

/**
 * One entry of the Tango SDK's "friends" lists, read by Gson: a friend, or the user's own profile.
 * Keys the SDK leaves out stay null or false.
 */
public class TangoProfile implements Friend, Profile {
    String accountId;
    String displayName;
    String imageUrl;
    boolean gotGame;

    @Override
    public String getId() {
        return accountId;
    }

    @Override
    public AvailableSocialNetworks getNetwork() {
        return AvailableSocialNetworks.TANGO;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean gotGame() {
        return gotGame;
    }
}
