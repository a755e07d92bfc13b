/*
 * Request body carrying only the new password string. The no-argument constructor leaves it null.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class ChangePasswordRequestDTO extends RequestDTO {
    public String newPassword;

    public ChangePasswordRequestDTO(String newPassword) {
        this.newPassword = newPassword;
    }

    public ChangePasswordRequestDTO() {}
}
