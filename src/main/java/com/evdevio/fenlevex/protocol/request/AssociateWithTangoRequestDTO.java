/*
 * Request body holding a single access-token string. The one-argument constructor sets it, and the
 * empty constructor leaves it null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AssociateWithTangoRequestDTO extends RequestDTO {
    public String tangoAccessToken;

    public AssociateWithTangoRequestDTO(String tangoAccessToken) {
        this.tangoAccessToken = tangoAccessToken;
    }

    public AssociateWithTangoRequestDTO(){}
}
