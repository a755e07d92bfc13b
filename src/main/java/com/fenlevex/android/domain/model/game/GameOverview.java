/*
 * Summary row of one game for the "gameoverview" table, linking the opponent as a foreign key and
 * holding player and opponent scores, the unread message count and the game state. Equality and
 * hashing use only id, so two overviews of the same game count as one entry in sets and maps.
 */
package com.fenlevex.android.domain.model.game;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenlevex.android.domain.model.user.Opponent;

@DatabaseTable(tableName = "gameoverview")
public class GameOverview {
	@DatabaseField(id = true)
	public long id;

	@DatabaseField(foreign = true)
	public Opponent opponent;

	@DatabaseField(canBeNull = true)
	public boolean isPlayer;

	@DatabaseField(canBeNull = true)
	public long ts;

	@DatabaseField(canBeNull = true)
	public int lastCorrects;

	@DatabaseField(canBeNull = true)
	public int pScr;

	@DatabaseField(canBeNull = true)
	public int oScr;

	@DatabaseField(canBeNull = true)
	public int newMsgs;

	@DatabaseField(canBeNull = true)
	public GameState state;

	public GameOverview() {
	}

	public GameOverview(final long id, final Opponent opponent, final boolean isPlayer, final long timestamp,
			final int lastCorrects, final int newMsgs, final GameState state, final int pScr,
			final int oScr) {
		this.id = id;
		this.opponent = opponent;
		this.isPlayer = isPlayer;
		this.ts = timestamp;
		this.lastCorrects = lastCorrects;
		this.newMsgs = newMsgs;
		this.pScr = pScr;
		this.oScr = oScr;
		this.state = state;
	}

	public static enum GameState {
		S/* started */, P_WIN/* player win */, P_RES/* player resigns */, O_WIN/* opponent win */, O_RES/*
																		 * opponent
																		 * resigns
																		 */,
		DRAW, O_TO/* opponent time out */, P_TO/* player time out */
	}

	@Override
	public int hashCode() {
		// Truncates id to int and adds 31, e.g. id 5 gives 36; equal ids always give equal hashes,
		// as equals requires.
		return (int) id + 31;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a GameOverview.
		if (getClass() != obj.getClass())
			return false;
		final GameOverview other = (GameOverview) obj;
		if (id != other.id)
			return false;
		return true;
	}

}
