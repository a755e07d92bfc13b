/*
 * Request body with a new email and an optional optIn flag. The one-argument constructor leaves
 * optIn null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class ChangeEmailRequestDTO extends RequestDTO {
    public String email;
    public Boolean optIn;

    public ChangeEmailRequestDTO(String email) {
        this.email = email;
    }

    public ChangeEmailRequestDTO(){}
}
