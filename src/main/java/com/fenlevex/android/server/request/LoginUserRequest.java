/*
 * Performs a credential login through loginUser and maps the reply to a LoginUserResponse; the
 * Facebook and Tango login requests share this reply mapping but build a different body and set a
 * content type first.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.LoginUserRequestDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

/**
 * Packs email, username and password into one body at construction. The result keeps only id,
 * access token and missing fields.
 */
public class LoginUserRequest extends AbstractRequest<LoginUserResponseDTO, LoginUserResponse> {
    /**
     * Built once, so the password stays in this object for as long as the request lives.
     */
    private final LoginUserRequestDTO request;

    public LoginUserRequest(String email, String username, String password) {
        super(false);
        request = new LoginUserRequestDTO(email, username, password);
    }

    @Override
    protected ResponseEntity<LoginUserResponseDTO> send(FenlevexClient api) {
        return api.loginUser(request);
    }

    @Override
    protected LoginUserResponse toDomain(LoginUserResponseDTO response) {
        return new LoginUserResponse(response.id, response.accessToken, response.missingFields);
    }
}
