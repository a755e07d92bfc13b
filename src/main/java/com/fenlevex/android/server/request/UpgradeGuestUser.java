/*
 * Sends an upgrade for the guest account with the given id, carrying a username, a password and an
 * active status, through the put-request base; nothing is read back.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.UpgradeGuestRequestDTO;
import com.fenlevex.android.server.FenlevexClient;

public class UpgradeGuestUser extends AbstractPutRequest {
    private final UpgradeGuestRequestDTO upgradeRequest;
    private final long userId;

    public UpgradeGuestUser(long userId, String username, String password, boolean activeStatus) {
        super(true);
        this.userId = userId;
        this.upgradeRequest = new UpgradeGuestRequestDTO(username, password, activeStatus);
    }

    @Override
    protected void perform(FenlevexClient client) {
        client.upgradeGuest(upgradeRequest, userId);
    }
}
