/*
 * Asks the server to create games by posting a default-constructed CreateGamesRequestDTO; the
 * response body is ignored and the result is always null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.CreateGamesRequestDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class JustGiveMeSomeGamesRequest extends AbstractRequest<ResponseDTO, Void> {

    public JustGiveMeSomeGamesRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<ResponseDTO> send(FenlevexClient api) {
        // A fresh DTO is built on every send.
        return api.createGames(new CreateGamesRequestDTO());
    }

    @Override
    protected Void toDomain(ResponseDTO response) {
        return null;
    }
}
