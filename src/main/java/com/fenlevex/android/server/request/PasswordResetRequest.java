/*
 * Requests a password reset for an email address and ignores the reply, so the result is always
 * null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.PasswordResetRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class PasswordResetRequest extends AbstractRequest<ResponseDTO, Void> {
    private final String email;

    public PasswordResetRequest(String email) {
        super(false);
        this.email = email;
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(FenlevexClient api) {
        // Unlike the login requests, the DTO is created on each send from the stored email rather
        // than once in the constructor.
        return api.resetPassword(new PasswordResetRequestDTO(email));
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
