package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;

/**
 * Carries one notifyServerConnectionListeners call onto the main thread.
 */
class ServerConnection_$1 implements Runnable {
    final ServerConnection_ connection;
    final ServerConnection.FenlevexErrorCode notificationEventType;
    final FailedResponseDTO failedResponse;

    ServerConnection_$1(ServerConnection_ serverConnection_, ServerConnection.FenlevexErrorCode fenlevexErrorCode, FailedResponseDTO failedResponseDTO) {
        this.connection = serverConnection_;
        this.notificationEventType = fenlevexErrorCode;
        this.failedResponse = failedResponseDTO;
    }

    @Override
    public void run() {
        // Calls the base method directly, skipping the override's thread check, since this already
        // runs on the main thread.
        this.connection.notifyServerConnectionListenersFromBase(this.notificationEventType, this.failedResponse);
    }
}
