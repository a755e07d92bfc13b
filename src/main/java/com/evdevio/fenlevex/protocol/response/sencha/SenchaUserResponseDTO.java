/*
 * Response wrapping one user, with success always true.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaUserResponseDTO extends SenchaResponseDTO {
    public SenchaUserDTO user;

    public SenchaUserResponseDTO(SenchaUserDTO user) {
        super(true);
        this.user = user;
    }
}
