/*
 * Request body naming two tiles by id, a base tile and a consumed tile. MEDIA names its vendor
 * JSON media type, and both ids default to 0 when unset.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class CombineTilesRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.game.tiles.combine+json";

    public long baseTileId;
    public long consumedTileId;

    public CombineTilesRequestDTO(long baseTileId, long consumedTileId) {
        this.baseTileId = baseTileId;
        this.consumedTileId = consumedTileId;
    }

    public CombineTilesRequestDTO(){}
}
