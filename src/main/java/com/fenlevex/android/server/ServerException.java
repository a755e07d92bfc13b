/*
 * An unchecked exception carrying a server's failed response and HTTP status, both stored as given
 * and possibly null. No message is passed to the superclass, so getMessage returns null.
 */
package com.fenlevex.android.server;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;

import org.springframework.http.HttpStatus;

public class ServerException extends RuntimeException {

    private final FailedResponseDTO failedResponse;
    private final HttpStatus details;

    public ServerException(FailedResponseDTO failedResponse, HttpStatus details) {
        this.failedResponse = failedResponse;
        this.details = details;
    }

    public FailedResponseDTO getFailedResponse() {
        return failedResponse;
    }

    public HttpStatus getDetails() {
        return details;
    }

}
