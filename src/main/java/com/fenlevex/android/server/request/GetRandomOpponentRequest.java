/*
 * Asks the server to match the player with a random opponent for a game type and, when the
 * response carries a game, converts it into a GameOverview.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.request.MatchMakingRequestDTO;
import com.evdevio.fenlevex.protocol.response.MatchMakingResponseDTO;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import org.springframework.http.ResponseEntity;

public class GetRandomOpponentRequest extends AbstractRequest<MatchMakingResponseDTO, GameOverview> {
    private final MatchMakingRequestDTO request;

    public GetRandomOpponentRequest(String gameType) {
        super(true);
        // The body DTO is built once here, so repeated sends of this instance reuse the same
        // gameType.
        this.request = new MatchMakingRequestDTO(gameType);
    }

    @Override
    protected ResponseEntity<MatchMakingResponseDTO> send(FenlevexClient api) {
        return api.matchMaking(request);
    }

    @Override
    protected GameOverview toDomain(MatchMakingResponseDTO response) {
        // A null g yields a null result rather than reaching ResponseFactory, so callers must
        // handle null.
        return response.g != null ? ResponseFactory.toGameOverview(response.g) : null;
    }
}
