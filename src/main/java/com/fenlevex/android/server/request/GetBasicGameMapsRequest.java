package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.BasicGameMapsResponseDTO;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class GetBasicGameMapsRequest extends AbstractRequest<BasicGameMapsResponseDTO, List<BasicGameMap>> {

    public GetBasicGameMapsRequest() {
        super(false);
    }

    @Override
    protected ResponseEntity<BasicGameMapsResponseDTO> send(FenlevexClient api) {
        return api.getBasicGameMaps();
    }

    @Override
    protected List<BasicGameMap> toDomain(BasicGameMapsResponseDTO response) {
        // Only the maps field is read; the rest of the response body is ignored.
        return ResponseFactory.toBasicGameMaps(response.maps);
    }
}
