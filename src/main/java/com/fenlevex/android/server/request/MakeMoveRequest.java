/*
 * Submits a move for a game: the question, board row and column, and offer are packed into a
 * MakeMoveRequestDTO at construction, sent with the gameId through makeMove, and the tile-placed
 * reply is fed into the GameSetup.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.MakeMoveRequestDTO;
import com.evdevio.fenlevex.protocol.response.TilePlacedResponseDTO;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;

public class MakeMoveRequest extends AbstractRequest<TilePlacedResponseDTO, Void> {
    private final GameSetup gameSetup;
    private final MakeMoveRequestDTO request;
    private final long gameId;

    public MakeMoveRequest(long questionId, int row, int col, long offerId, long gameId, GameSetup gameSetup) {
        super(true);
        this.gameSetup = gameSetup;
        this.request = new MakeMoveRequestDTO(questionId, row, col, offerId);
        this.gameId = gameId;
    }

    @Override
    protected ResponseEntity<TilePlacedResponseDTO> send(FenlevexClient api) {
        // gameId travels alongside the body rather than inside it.
        return api.makeMove(request, gameId);
    }

    @Override
    protected Void toDomain(TilePlacedResponseDTO response) {
        // The reply changes gameSetup, and the method itself returns null.
        gameSetup.onTilePlaced(response);
        return null;
    }
}
