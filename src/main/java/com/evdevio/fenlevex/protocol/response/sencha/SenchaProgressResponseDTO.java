/*
 * Progress response with a total. The empty constructor yields failure with the total at zero.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaProgressResponseDTO extends SenchaResponseDTO {
    public int total;

    public SenchaProgressResponseDTO() {
        super(false);
    }

    public SenchaProgressResponseDTO(int total) {
        super(true);
        this.total = total;
    }
}
