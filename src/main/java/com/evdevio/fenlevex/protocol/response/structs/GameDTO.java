/*
 * A snapshot of one game for a player: both sides, whose turn it is, moves left, the current move,
 * result, board, unread chat count and a status code. The constructor copies every argument
 * unchanged. Its parameters take newMsgs before status, so positional calls must follow the
 * parameter order and not the field order.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class GameDTO {

    /**
     * Status codes meant for the status field; the constructor does not check that status is one
     * of them, and being static they are not instance state.
     */
    public static final transient String STARTED_STATUS = "S";
    public static final transient String PLAYER_WIN_STATUS = "P_WIN";
    public static final transient String PLAYER_RESIGNED_STATUS = "P_RES";
    public static final transient String OPPONENT_WIN_STATUS = "O_WIN";
    public static final transient String OPPONENT_RESIGNED_STATUS = "O_RES";
    public static final transient String FINISHED_IN_DRAW_STATUS = "DRAW";
    public static final transient String PLAYER_TIMEOUT_STATUS = "P_TO";
    public static final transient String OPPONENT_TIMEOUT_STATUS = "O_TO";

    public long id;
    public PlayerDTO me;
    public OpponentDTO opp;
    public boolean myTurn;
    public int movesLeft;
    public MoveDTO move;
    public ResultDTO result;
    public BoardDTO board;
    public boolean amICreator;
    public String status;

    /**
     * Number of new chat messages from opponent in game.
     */
    public int newMsgs;

    public boolean lla;

    public String evts;

    public long qpid;

    public GameDTO() {

    }

    public GameDTO(final long id,
                   final PlayerDTO me,
                   final OpponentDTO opp,
                   final boolean myTurn,
                   final int movesLeft,
                   final MoveDTO move,
                   final ResultDTO result,
                   final BoardDTO board,
                   final boolean amICreator,
                   final int newMsgs,
                   final String status,
                   final boolean lla,
                   final String evts,
                   final long qpid) {
        this.id = id;
        this.me = me;
        this.opp = opp;
        this.myTurn = myTurn;
        this.movesLeft = movesLeft;
        this.move = move;
        this.result = result;
        this.board = board;
        this.amICreator = amICreator;
        this.status = status;
        this.newMsgs = newMsgs;
        this.lla = lla;
        this.evts = evts;
        this.qpid = qpid;
    }

    @SuppressWarnings("unused")
    public boolean isMagnus() {
        // Returns true whatever the game's fields hold.
        return true;
    }
}
