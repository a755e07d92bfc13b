/*
 * Request body carrying one email string, which stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class PasswordResetRequestDTO extends RequestDTO {
    public String email;

    public PasswordResetRequestDTO(String email) {
        this.email = email;
    }

    public PasswordResetRequestDTO(){}
}
