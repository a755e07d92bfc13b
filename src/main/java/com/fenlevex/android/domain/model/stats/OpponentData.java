/*
 * Immutable record of the user's games against one opponent: won, draw and lost counts, plus the
 * opponent's id, name and image id.
 */
package com.fenlevex.android.domain.model.stats;

/**
 * The user's record against one opponent.
 */
public class OpponentData {

    public final String imageId;
    public final String name;
    public final long opponentId;
    public final int won;
    public final int draw;
    public final int lost;

    public OpponentData(String imageId, String name, long opponentId, int won, int draw, int lost) {
        this.imageId = imageId;
        this.name = name;
        this.opponentId = opponentId;
        this.won = won;
        this.draw = draw;
        this.lost = lost;
    }
}
