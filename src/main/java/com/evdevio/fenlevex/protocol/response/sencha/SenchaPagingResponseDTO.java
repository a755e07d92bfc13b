/*
 * Abstract base that adds a total count to responses. The empty constructor gives success false
 * and total zero.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public abstract class SenchaPagingResponseDTO extends SenchaResponseDTO {
    public int total;

    public SenchaPagingResponseDTO() {
        super(false);
    }

    public SenchaPagingResponseDTO(boolean success, int total) {
        super(success);
        this.total = total;
    }
}
