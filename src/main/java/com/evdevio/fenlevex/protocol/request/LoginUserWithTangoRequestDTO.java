/*
 * Request body for logging in with an external access token. MEDIA names its vendor JSON media
 * type, and accessToken stays null after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class LoginUserWithTangoRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.login.tango+json";

    public String accessToken;

    public LoginUserWithTangoRequestDTO(String accessToken) {
        this.accessToken = accessToken;
    }

    public LoginUserWithTangoRequestDTO(){}
}
