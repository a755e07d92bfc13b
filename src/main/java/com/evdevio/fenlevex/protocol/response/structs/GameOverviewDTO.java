package com.evdevio.fenlevex.protocol.response.structs;

public class GameOverviewDTO {

    public long id;
    public UserDTO opponent;
    public boolean isPlayer;

    // game timestamp
    public long ts;

    // number of last corrects with opponent
    public int lastCorrects;

    // number of new chat messages from opponent in game
    public int newMsgs;

    // scores in game
    public int pScr;
    public int oScr;

    // state of game
    public String state;

    public GameOverviewDTO() {

    }

    /**
     * state comes before the two scores here, unlike field order; the scores go to pScr and oScr.
     */
    public GameOverviewDTO(final long id,
                           final UserDTO opponent,
                           final boolean isPlayer,
                           final long ts,
                           final int lastCorrects,
                           final int newMsgs,
                           final String state,
                           final int playerScore,
                           final int opponentScore) {
        this.id = id;
        this.opponent = opponent;
        this.isPlayer = isPlayer;
        this.ts = ts;
        this.lastCorrects = lastCorrects;
        this.newMsgs = newMsgs;
        this.pScr = playerScore;
        this.oScr = opponentScore;
        this.state = state;
    }
}
