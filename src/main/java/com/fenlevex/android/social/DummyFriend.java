/*
 * Friend with no data: every getter returns null and gotGame returns false, so instances only work
 * as markers told apart by reference.
 */
package com.fenlevex.android.social;

import com.fenlevex.android.social.dto.Friend;

class DummyFriend implements Friend {
    @Override
    public String getId() { return null; }

    @Override
    public AvailableSocialNetworks getNetwork() { return null; }

    @Override
    public String getImageUrl() { return null; }

    @Override
    public String getDisplayName() { return null; }

    @Override
    public boolean gotGame() { return false; }

}
