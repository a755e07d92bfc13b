/*
 * Sends a game request by id, then loads the returned game into the shared GameSetup, so callers
 * see the result through that object rather than a return value.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class ResignGameRequest extends AbstractRequest<GameResponseDTO, Void> {
    private final long gameId;
    private final GameSetup gameSetup;

    public ResignGameRequest(long gameId, GameSetup gameSetup) {
        super(true);
        this.gameId = gameId;
        this.gameSetup = gameSetup;
    }

    @Override
    protected ResponseEntity<GameResponseDTO> send(final FenlevexClient client) {
        return client.resumeGame(gameId);
    }

    @Override
    protected Void toDomain(GameResponseDTO response) {
        // GameSetup is changed in place instead of a value being returned, which is why the domain
        // type is Void.
        gameSetup.loadGame(response);

        return null;
    }
}
