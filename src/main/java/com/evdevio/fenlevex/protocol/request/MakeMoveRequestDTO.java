/*
 * Request body for a move, holding the tile id, the target row and column, and a timestamp ts.
 * MEDIA names its vendor JSON media type.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class MakeMoveRequestDTO extends RequestDTO {
    public static final String MEDIA = "application/vnd.planeto.game.move+json";

    public long tileId;
    public int row;
    public int col;
    public long ts;

    public MakeMoveRequestDTO(long tileId, int row, int col, long ts) {
        this.tileId = tileId;
        this.row = row;
        this.col = col;
        this.ts = ts;
    }

    public MakeMoveRequestDTO(){}
}
