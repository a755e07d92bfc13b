/*
 * Removes a device token on the server, addressing it by the token string itself rather than by a
 * numeric id.
 */
package com.fenlevex.android.server.request;

import com.fenlevex.android.server.FenlevexClient;

public class UnregisterDeviceTokenRequest extends AbstractDeleteRequest {
    private final String deviceToken;

    public UnregisterDeviceTokenRequest(String deviceToken) {
        super(true);
        this.deviceToken = deviceToken;
    }

    @Override
    protected void perform(FenlevexClient client) {
        client.deleteByName(deviceToken);
    }
}
