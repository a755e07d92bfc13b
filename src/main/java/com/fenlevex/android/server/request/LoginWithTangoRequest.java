/*
 * Logs in with a Tango token in the same way as the Facebook login: the token DTO is built at
 * construction, send sets a Tango-specific Content-Type before loginUserWithTango, and the reply
 * becomes a LoginUserResponse.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.LoginUserWithTangoRequestDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class LoginWithTangoRequest extends AbstractRequest<LoginUserResponseDTO, LoginUserResponse> {
    private final LoginUserWithTangoRequestDTO request;

    public LoginWithTangoRequest(String token) {
        super(false);
        request = new LoginUserWithTangoRequestDTO(token);
    }

    @Override
    protected ResponseEntity<LoginUserResponseDTO> send(FenlevexClient api) {
        // Set ahead of the call so that it applies to this login request.
        api.setHeader("Content-Type", "application/vnd.planeto.login.tango+json");
        return api.loginUserWithTango(request);
    }

    @Override
    protected LoginUserResponse toDomain(LoginUserResponseDTO response) {
        return new LoginUserResponse(response.id, response.accessToken, response.missingFields);
    }
}
