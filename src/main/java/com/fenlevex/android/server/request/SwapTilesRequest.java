/*
 * Asks the server to swap the given tiles in one game, then feeds the reply into GameSetup so the
 * local game state is updated from the server's answer.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.SwapTilesRequestDTO;
import com.evdevio.fenlevex.protocol.response.CombineTilesResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class SwapTilesRequest extends AbstractRequest<CombineTilesResponseDTO, Void> {
    private final long gameId;
    private final SwapTilesRequestDTO swapRequest;
    private final GameSetup gameSetup;

    public SwapTilesRequest(long gameId, List<Long> tileIds, GameSetup gameSetup) {
        super(true);
        this.gameId = gameId;
        this.gameSetup = gameSetup;
        // The tile ids are handed to the DTO when the request is built, not when it is sent.
        this.swapRequest = new SwapTilesRequestDTO(tileIds);
    }

    @Override
    protected ResponseEntity<CombineTilesResponseDTO> send(final FenlevexClient client) {
        return client.swapTiles(swapRequest, gameId);
    }

    @Override
    protected Void toDomain(CombineTilesResponseDTO response) {
        // A swap returns the same combine-tiles response type, so it reuses GameSetup's combine
        // handler instead of a handler of its own.
        gameSetup.onTilesCombined(response);

        return null;
    }
}
