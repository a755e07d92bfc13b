/*
 * Request body holding a single access-token string for account association. The one-argument
 * constructor sets it, and the empty constructor leaves it null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class AssociateWithFacebookRequestDTO extends RequestDTO {
    public String facebookAccessToken;

    public AssociateWithFacebookRequestDTO(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public AssociateWithFacebookRequestDTO(){}
}
