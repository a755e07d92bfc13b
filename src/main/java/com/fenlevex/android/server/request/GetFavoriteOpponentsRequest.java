package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.FavoriteOpponentsResponseDTO;
import com.fenlevex.android.domain.model.user.FavoriteOpponent;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class GetFavoriteOpponentsRequest extends AbstractRequest<FavoriteOpponentsResponseDTO, List<FavoriteOpponent>> {

    public GetFavoriteOpponentsRequest() {
        super(true);
    }

    @Override
    protected ResponseEntity<FavoriteOpponentsResponseDTO> send(FenlevexClient api) {
        return api.getFavoriteOpponents();
    }

    @Override
    protected List<FavoriteOpponent> toDomain(FavoriteOpponentsResponseDTO response) {
        // Only opponents is read; each entry is converted inside ResponseFactory.
        return ResponseFactory.toFavoriteOpponents(response.opponents);
    }
}
