/*
 * Failure response: success is always false, and message holds the caller's text.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaFailedResponseDTO extends SenchaResponseDTO {
    public String message;

    public SenchaFailedResponseDTO(String message) {
        super(false);
        this.message = message;
    }
}
