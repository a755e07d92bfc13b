/*
 * Upload progress with total and done counts. The empty constructor gives failure with both counts
 * at zero.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaUploadProgressResponseDTO extends SenchaResponseDTO {
    public int total;
    public int done;

    public SenchaUploadProgressResponseDTO() {
        super(false);
    }

    public SenchaUploadProgressResponseDTO(int total, int done) {
        super(true);
        this.total = total;
        this.done = done;
    }
}
