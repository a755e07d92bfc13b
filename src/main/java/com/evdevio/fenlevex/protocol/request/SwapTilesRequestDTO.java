/*
 * Request body listing the ids of tiles to swap as a collection of Long. MEDIA names its vendor
 * JSON media type, and the collection is kept by reference.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.Collection;

public class SwapTilesRequestDTO extends RequestDTO {

    public static final String MEDIA = "application/vnd.planeto.game.tiles.swap+json";

    public Collection<Long> tiles;

    public SwapTilesRequestDTO(Collection<Long> tiles) {
        this.tiles = tiles;
    }

    public SwapTilesRequestDTO(){}
}
