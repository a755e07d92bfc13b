/*
 * A social-network friend: id, network, image URL, display name, and the gotGame flag
 * FriendsAdapter uses to pick a section.
 */
package com.fenlevex.android.social.dto;

import com.fenlevex.android.social.AvailableSocialNetworks;

public interface Friend {
    public String getId();
    public AvailableSocialNetworks getNetwork();

    public String getImageUrl();
    public String getDisplayName();

    public boolean gotGame();
}
