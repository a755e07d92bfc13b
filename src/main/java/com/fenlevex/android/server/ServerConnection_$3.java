package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.fenlevex.android.server.request.ResponseListener;

import org.b.c.j;

/**
 * Carries one notifyFailed call onto the main thread. Its arguments are fixed when it is posted.
 */
class ServerConnection_$3 implements Runnable {
    final ServerConnection_ connection;
    final ResponseListener listener;
    final FailedResponseDTO failedResponse;
    final j throwable;

    ServerConnection_$3(ServerConnection_ serverConnection_, ResponseListener responseListener, FailedResponseDTO failedResponseDTO, j jVar) {
        this.connection = serverConnection_;
        this.listener = responseListener;
        this.failedResponse = failedResponseDTO;
        this.throwable = jVar;
    }

    @Override
    public void run() {
        // Goes straight to the base notifyFailed, so it is not posted to the main thread a second
        // time.
        this.connection.notifyFailedFromBase(this.listener, this.failedResponse, this.throwable);
    }
}
