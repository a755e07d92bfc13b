package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;

import org.b.c.j;

/**
 * Unchecked, so it can pass through callers that declare no exceptions. Neither field is checked
 * for null.
 */
public class ServerException extends RuntimeException {

    private final FailedResponseDTO failedResponse;
    private final j details;

    public ServerException(FailedResponseDTO failedResponse, j details) {
        this.failedResponse = failedResponse;
        this.details = details;
    }

    public FailedResponseDTO getFailedResponse() {
        return failedResponse;
    }

    public j getDetails() {
        return details;
    }

}
