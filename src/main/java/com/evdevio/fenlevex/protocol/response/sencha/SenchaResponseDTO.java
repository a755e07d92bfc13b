/*
 * Base for these responses. It has no empty constructor, so every subclass constructor must pass a
 * success flag explicitly.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaResponseDTO {
    public boolean success;

    public SenchaResponseDTO(boolean success) {
        this.success = success;
    }
}
