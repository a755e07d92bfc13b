/*
 * Fetches a game by id and loads it into the GameSetup given at construction instead of returning
 * it, so the typed result is always null.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class GetGameRequest extends AbstractRequest<GameResponseDTO, Void> {
    private final GameSetup gameSetup;
    private final long gameId;

    public GetGameRequest(long gameId, GameSetup gameSetup) {
        super(true);
        this.gameId = gameId;
        this.gameSetup = gameSetup;
    }

    @Override
    protected ResponseEntity<GameResponseDTO> send(FenlevexClient api) {
        return api.getGame(gameId);
    }

    @Override
    protected Void toDomain(GameResponseDTO response) {
        // The change to gameSetup is the real output; callers read the loaded game from there.
        gameSetup.loadGame(response);
        return null;
    }
}
