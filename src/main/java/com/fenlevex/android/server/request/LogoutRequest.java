/*
 * Tells the server to log out, sending no body, and ignores the response, so the result is always
 * null; no local session state is cleared here.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class LogoutRequest extends AbstractRequest<ResponseDTO, Void> {

    public LogoutRequest() {
        super(false);
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(FenlevexClient api) {
        return api.logout();
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
