package com.fenlevex.android.server;

/**
 * Server-wide connection events. ServerConnection calls every registered listener; it holds them
 * weakly, so a listener lives only as long as its owner keeps it.
 */
public interface ConnectionListener {

    /**
     * Network error, or a response with error code 1000.
     */
    void onNetworkFailure();

    /**
     * Logging in again with the stored credentials after a 401 failed.
     */
    void onLoginRetryError();

    /**
     * HTTP 410: the server no longer accepts this client's protocol.
     */
    void onObsoleteProtocol();

    /**
     * HTTP 502 or 503. The message is the server's bulletin, or null if it sent none.
     */
    void onMaintenanceMode(String maintenanceMessage);
}
