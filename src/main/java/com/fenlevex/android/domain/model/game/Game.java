/*
 * Game state stored through ORMLite in the "game" table; only fields marked @DatabaseField are
 * persisted, while player, opponent, board, move, result, categories and the other plain fields
 * live only in memory. containsAny compares its category groups with a set of new categories.
 */
package com.fenlevex.android.domain.model.game;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evdevio.fenlevex.protocol.board.Board;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.Player;

@DatabaseTable(tableName = "game")
public class Game {
	@DatabaseField
	public boolean myTurn;

	@DatabaseField
	public int movesLeft;

	/**
	 * Primary key; stays Long.MIN_VALUE when the no-arg constructor is used.
	 */
	@DatabaseField(id = true)
	public long id = Long.MIN_VALUE;

	@DatabaseField
	public GameOverview.GameState status;

	@DatabaseField
	public boolean amICreator;

	public Player player;

	public Opponent opponent;

	public Move move;

	public Result result;

	public Board board;

	public int newChatMessages;

	@DatabaseField
	public long qts;

	@DatabaseField
	public boolean isDisplayed;

	@DatabaseField
	public long qpid;

	public boolean finished;

	public Game(final long id, final Player player, final Opponent opponent, final boolean myTurn, final int movesLeft,
			final Move move, final Result result, final Board board, final boolean amICreator, final int newChatMessages,
			final GameOverview.GameState status, final boolean finished, final String cats, final long questionPackId) {
		this.id = id;
		this.player = player;
		this.opponent = opponent;
		this.myTurn = myTurn;
		this.movesLeft = movesLeft;
		this.move = move;
		this.result = result;
		this.board = board;
		this.amICreator = amICreator;
		this.status = status;
		this.newChatMessages = newChatMessages;
		this.finished = finished;
		this.qpid = questionPackId;
		// cats holds groups separated by ';', and containsAny later splits each group on ','.
		if (cats != null)
			this.categories = cats.split(";");
	}

	/**
	 * No-arg constructor used by ORMLite to build rows; it leaves categories null.
	 */
	public Game() {
	}

	public String[] categories;

	public boolean containsAny(final String[] newCategories) {
		// Requires categories to be set. E.g. cats "a,b;c" gives ["a,b","c"], and newCategories
		// ["b"] matches inside the first group.
		for (final String cat : categories) {
			for (final String subCat : cat.split(","))
				for (final String newCat : newCategories)
					if (newCat.equals(subCat))
						return true;
		}
		return false;
	}
}
