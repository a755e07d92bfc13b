/*
 * Records an invitation the user sent: its id, the invited opponent and the id of the associated
 * game.
 */
package com.fenlevex.android.domain.model.messages;

import com.fenlevex.android.domain.model.user.Opponent;

public class SentInvitation {

    public long id;
    public Opponent opponent;
    public long gameId;

    public SentInvitation() {
    }

    public SentInvitation(long id, Opponent opponent, long gameId) {
        this.id = id;
        this.opponent = opponent;
        this.gameId = gameId;
    }
}
