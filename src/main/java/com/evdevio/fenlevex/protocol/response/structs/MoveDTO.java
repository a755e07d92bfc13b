/*
 * A single move: the tile id with its row and column, a turn timestamp and the attached
 * QuestionDTO, all stored as given.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class MoveDTO {

    public long tileId;
    public int row;
    public int col;

    // turn timestamp
    public long ts;

    // question data for move
    public QuestionDTO q;

    public MoveDTO() {

    }

    public MoveDTO(final long tileId, final int row, final int col, final long ts, final QuestionDTO q) {
        this.tileId = tileId;
        this.row = row;
        this.col = col;
        this.ts = ts;
        this.q = q;
    }

}
