/*
 * Logs in with a Facebook token: the token is wrapped in a DTO at construction, send sets a vendor
 * Content-Type on the client before calling loginUserWithFacebook, and the reply is mapped to id,
 * access token and missing fields.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.LoginUserWithFacebookRequestDTO;
import com.evdevio.fenlevex.protocol.response.LoginUserResponseDTO;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class LoginWithFacebookRequest extends AbstractRequest<LoginUserResponseDTO, LoginUserResponse> {
    private final LoginUserWithFacebookRequestDTO request;

    public LoginWithFacebookRequest(String token) {
        super(false);
        request = new LoginUserWithFacebookRequestDTO(token);
    }

    @Override
    protected ResponseEntity<LoginUserResponseDTO> send(FenlevexClient api) {
        // Runs before the call so that this request's body goes out with the Facebook login media
        // type.
        api.setHeader("Content-Type", "application/vnd.planeto.login.facebook+json");
        return api.loginUserWithFacebook(request);
    }

    @Override
    protected LoginUserResponse toDomain(LoginUserResponseDTO response) {
        return new LoginUserResponse(response.id, response.accessToken, response.missingFields);
    }
}
