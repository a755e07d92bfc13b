package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

/**
 * Logs a user in with an email or a username, and a password.
 */
public class LoginUserRequestDTO extends RequestDTO {
    public String email;
    public String username;
    public String password;

    public LoginUserRequestDTO(String email, String username, String password) {
        this.email = email;
        this.username = username;
        this.password = password;
    }

    public LoginUserRequestDTO(){}
}
