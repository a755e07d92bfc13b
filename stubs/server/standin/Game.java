/*
 * Stand-in, not the real game server: one game of the stand-in game server (GameServer), with no
 * rules beyond what the app needs. Each player builds a path of correctly answered tiles on their
 * own copy of the board: the first tile goes on a start cell, each next one beside the last (the
 * head), on a cell its category may enter. A correct answer scores 10 times the tile's and the
 * cell's multipliers; reaching the goal wins, otherwise the higher score wins after the set number
 * of turns. A bot player moves only when moveBot asks.
 */
package standin;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.Cell;
import com.evdevio.fenlevex.protocol.board.CategorySet;
import com.evdevio.fenlevex.protocol.board.CellType;
import com.evdevio.fenlevex.protocol.response.ChatSessionResponseDTO;
import com.evdevio.fenlevex.protocol.response.CombineTilesResponseDTO;
import com.evdevio.fenlevex.protocol.response.QuestionAnsweredResponseDTO;
import com.evdevio.fenlevex.protocol.response.TilePlacedResponseDTO;
import com.evdevio.fenlevex.protocol.response.UseLifelineResponseDTO;
import com.evdevio.fenlevex.protocol.response.structs.BoardDTO;
import com.evdevio.fenlevex.protocol.response.structs.ChatMessageDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameDTO;
import com.evdevio.fenlevex.protocol.response.structs.GameOverviewDTO;
import com.evdevio.fenlevex.protocol.response.structs.MoveDTO;
import com.evdevio.fenlevex.protocol.response.structs.OpponentDTO;
import com.evdevio.fenlevex.protocol.response.structs.PlayerDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionTileDTO;
import com.evdevio.fenlevex.protocol.response.structs.ResultDTO;
import com.evdevio.fenlevex.protocol.response.structs.UsedLifelineDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Game {

    private static final int EXTRA_SECONDS = 15;

    final long id;
    final Seat[] seats = new Seat[2];
    final StandInData.GameMap map;
    final long qpid;
    final boolean lla;
    final String selectionMode;
    final long created = System.currentTimeMillis();
    long ts = created;
    boolean finished;
    Seat winner;
    Seat resigned;
    final List<ChatMessageDTO> chat = new ArrayList<ChatMessageDTO>();
    private final StandInData data;
    private final Random random;
    private int turn;
    private int movesLeft;
    private long lastTileId;

    class Seat {
        final Account account;
        int score;
        final List<Tile> tiles = new ArrayList<Tile>();
        /** Cells of the path, by index y * width + x: {category, direction arrived from, multiplier}. */
        final Map<Integer, int[]> path = new LinkedHashMap<Integer, int[]>();
        int head = -1;
        Pending pending;
        ResultDTO result;
        /** Lifelines the player holds (won on their cells), used before any is paid for. */
        final Map<String, Integer> lifelines = new HashMap<String, Integer>();
        int unread;
        int turns;
        int correctThisTurn;
        int lastCorrects;
        boolean hidden;

        Seat(Account account) {
            this.account = account;
            lifelines.put("ff", 0);
            lifelines.put("xt", 0);
            deal(this);
        }

        Game game() {
            return Game.this;
        }
    }

    static class Tile {
        long id;
        StandInData.Question question;
        int mul = 1;

        /** eta is what the app reads as the answers still due before the tile can be played: 0, ready now. */
        QuestionTileDTO dto() {
            return new QuestionTileDTO(id, question.cat, question.topic, mul, 0, null, 0);
        }
    }

    static class Pending {
        Tile tile;
        int cell;
        long shown = System.currentTimeMillis();
        int answerTime;
        final List<UsedLifelineDTO> used = new ArrayList<UsedLifelineDTO>();
    }

    Game(long id, StandInData data, Account first, Account second, StandInData.GameMap map, long qpid, boolean lla, String selectionMode) {
        this.id = id;
        this.data = data;
        this.map = map;
        this.qpid = qpid;
        this.lla = lla;
        this.selectionMode = selectionMode;
        this.random = new Random(id);
        this.lastTileId = id * 1000;
        seats[0] = new Seat(first);
        seats[1] = new Seat(second);
        movesLeft = data.movesPerTurn;
    }

    Seat seatOf(Account account) {
        for (Seat seat : seats) {
            if (seat.account == account) return seat;
        }
        return null;
    }

    Seat other(Seat seat) {
        return seat == seats[0] ? seats[1] : seats[0];
    }

    boolean myTurn(Seat seat) {
        return !finished && seats[turn] == seat;
    }

    String state(Seat seat) {
        if (!finished) return GameDTO.STARTED_STATUS;
        if (resigned != null) return resigned == seat ? GameDTO.PLAYER_RESIGNED_STATUS : GameDTO.OPPONENT_RESIGNED_STATUS;
        if (winner == null) return GameDTO.FINISHED_IN_DRAW_STATUS;
        return winner == seat ? GameDTO.PLAYER_WIN_STATUS : GameDTO.OPPONENT_WIN_STATUS;
    }

    GameOverviewDTO overview(Seat seat) {
        Seat other = other(seat);
        return new GameOverviewDTO(id, other.account.dto(), myTurn(seat), ts, other.lastCorrects, seat.unread, state(seat), seat.score, other.score);
    }

    GameDTO view(Seat seat) {
        Seat other = other(seat);
        Pending pending = seat.pending;
        MoveDTO move = null;
        if (pending != null) {
            move = new MoveDTO(pending.tile.id, pending.cell / width(), pending.cell % width(), pending.shown, question(pending));
        }
        OpponentDTO opponent = new OpponentDTO(other.account.id, other.account.name, other.account.pic, other.score, other.account.bot);
        return new GameDTO(id, player(seat), opponent, myTurn(seat), myTurn(seat) ? movesLeft : data.movesPerTurn, move,
                seat.result, board(seat), seat == seats[0], seat.unread, state(seat), lla, null, qpid);
    }

    PlayerDTO player(Seat seat) {
        List<QuestionTileDTO> tiles = new ArrayList<QuestionTileDTO>();
        for (Tile tile : seat.tiles) {
            tiles.add(tile.dto());
        }
        return new PlayerDTO(seat.account.id, seat.account.name, seat.account.pic, seat.score, tiles, seat.lifelines, false);
    }

    /** The board as the player sees it: their own path on it, the last cell as the head. */
    BoardDTO board(Seat seat) {
        Board board = map.board();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int index = 0; index < width() * board.getHeight(); index++) {
            byte[] free = board.getCell(index % width(), index / width()).getData(CategorySet.STANDARD);
            int[] step = seat.path.get(index);
            if (step == null) {
                out.write(free, 0, free.length);
                continue;
            }
            boolean head = index == seat.head;
            boolean extra = head || step[2] > 1;
            out.write(free[0] | 0x80);
            out.write((extra ? 0x80 : 0) | step[0] << 4 | step[1] << 2);
            if (extra) {
                out.write((head ? 0x10 : 0) | step[2]);
            }
        }
        return new BoardDTO(width(), board.getHeight(), Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    QuestionDTO question(Pending pending) {
        StandInData.Question question = pending.tile.question;
        return new QuestionDTO(question.id, QuestionDTO.ORIGINAL_ORIGIN, null, question.text, question.topic, question.alts,
                String.valueOf(question.cat), pending.answerTime, pending.used, null);
    }

    TilePlacedResponseDTO place(Seat seat, long tileId, int row, int col) {
        checkTurn(seat);
        if (seat.pending != null) throw new GameServer.Failure(ResponseError.MOVE_ALREADY_EXISTS);
        if (movesLeft <= 0) throw new GameServer.Failure(ResponseError.NO_MORE_MOVES);
        Tile tile = tile(seat, tileId);
        if (!canEnter(seat, col, row, tile.question.cat)) throw new GameServer.Failure(ResponseError.MOVE_NOT_POSSIBLE);
        seat.tiles.remove(tile);
        Pending pending = new Pending();
        pending.tile = tile;
        pending.cell = row * width() + col;
        pending.answerTime = tile.question.time;
        seat.pending = pending;
        List<Long> tileIds = new ArrayList<Long>();
        for (Tile held : seat.tiles) {
            tileIds.add(held.id);
        }
        return new TilePlacedResponseDTO(question(pending), tileIds);
    }

    /** An index outside 0 to 3, or an answer after the question's time (t in ms), is too late. */
    QuestionAnsweredResponseDTO answer(Seat seat, int index, int elapsed) {
        Pending pending = pending(seat);
        StandInData.Question question = pending.tile.question;
        String verdict;
        if (index < 0 || index > 3 || elapsed > pending.answerTime * 1000) {
            verdict = QuestionAnsweredResponseDTO.TOO_LATE;
        } else {
            verdict = index == question.right ? QuestionAnsweredResponseDTO.CORRECT : QuestionAnsweredResponseDTO.INCORRECT;
        }
        boolean right = verdict.equals(QuestionAnsweredResponseDTO.CORRECT);
        int points = 0;
        Cell cell = map.board().getCell(pending.cell % width(), pending.cell / width());
        if (right) {
            points = 10 * pending.tile.mul * cell.getType().getMultiplier();
            seat.score += points;
            seat.correctThisTurn++;
            int direction = 0;
            if (seat.head >= 0) {
                int headX = seat.head % width();
                int x = pending.cell % width();
                if (x == headX) direction = pending.cell > seat.head ? 1 : 0;
                else direction = x > headX ? 2 : 3;
            }
            seat.path.put(pending.cell, new int[]{question.cat, direction, Math.min(pending.tile.mul, 15)});
            seat.head = pending.cell;
            if (cell.getType() == CellType.FREE_FIFTY_FIFTY || cell.getType() == CellType.FREE_EXTRA_TIME) {
                String won = cell.getType() == CellType.FREE_FIFTY_FIFTY ? UsedLifelineDTO.FIFTY_FIFTY : UsedLifelineDTO.EXTRA_TIME;
                seat.lifelines.put(won, seat.lifelines.get(won) + 1);
            }
        }
        seat.account.countAnswer(question.cat, right, System.currentTimeMillis() - pending.shown, points);
        seat.pending = null;
        seat.result = new ResultDTO(verdict, question.right, points);
        movesLeft--;
        if (right && cell.isGoal()) {
            finish(seat);
        }
        return new QuestionAnsweredResponseDTO(verdict, question.right, points, myTurn(seat), movesLeft, board(seat), state(seat),
                seat == seats[0], seat.score);
    }

    UseLifelineResponseDTO lifeline(Seat seat, String name, int price) {
        Pending pending = pending(seat);
        if (!lla) throw new GameServer.Failure(ResponseError.LIFELINES_NOT_ALLOWED);
        int cost = data.lifelinePrice(name);
        if (cost < 0) throw new GameServer.Failure(ResponseError.INVALID_LIFELINE_NAME);
        for (UsedLifelineDTO used : pending.used) {
            if (used.n.equals(name)) throw new GameServer.Failure(ResponseError.LIFELINE_ALREADY_USED);
        }
        if (price != cost) {
            GameServer.Failure failure = new GameServer.Failure(ResponseError.INCONSISTENT_PRICE);
            failure.params.put("p", cost);
            throw failure;
        }
        int held = seat.lifelines.get(name);
        if (held > 0) {
            seat.lifelines.put(name, held - 1);
        } else {
            if (seat.account.coinz < cost) throw new GameServer.Failure(ResponseError.NOT_ENOUGH_COINZ);
            seat.account.coinz -= cost;
            seat.account.touch();
        }
        int[] wrong = null;
        if (name.equals(UsedLifelineDTO.FIFTY_FIFTY)) {
            List<Integer> wrongOnes = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3));
            wrongOnes.remove(Integer.valueOf(pending.tile.question.right));
            wrongOnes.remove(random.nextInt(wrongOnes.size()));
            wrong = new int[]{wrongOnes.get(0), wrongOnes.get(1)};
        } else {
            pending.answerTime += EXTRA_SECONDS;
        }
        pending.used.add(new UsedLifelineDTO(name, wrong));
        // The app shows c as the player's coinz after the purchase.
        return new UseLifelineResponseDTO(player(seat), question(pending), seat.account.coinz);
    }

    /** The consumed tile's multiplier is added to the base tile's. */
    CombineTilesResponseDTO combine(Seat seat, long baseTileId, long consumedTileId) {
        Tile base = tile(seat, baseTileId);
        Tile consumed = tile(seat, consumedTileId);
        if (base == consumed) throw new GameServer.Failure(ResponseError.INVALID_TILE_COMBINATION);
        base.mul += consumed.mul;
        seat.tiles.remove(consumed);
        return new CombineTilesResponseDTO(player(seat));
    }

    /** Each swapped tile costs 100 points, as the app tells the player. */
    CombineTilesResponseDTO swap(Seat seat, Collection<Long> tileIds) {
        if (seat.score < 100 * tileIds.size()) throw new GameServer.Failure(ResponseError.INVALID_TILE_COMBINATION);
        seat.score -= 100 * tileIds.size();
        for (Long tileId : tileIds) {
            Tile tile = tile(seat, tileId);
            seat.tiles.set(seat.tiles.indexOf(tile), newTile());
        }
        return new CombineTilesResponseDTO(player(seat));
    }

    void endTurn(Seat seat) {
        checkTurn(seat);
        seat.pending = null;
        deal(seat);
        seat.turns++;
        seat.lastCorrects = seat.correctThisTurn;
        seat.correctThisTurn = 0;
        turn = 1 - turn;
        movesLeft = data.movesPerTurn;
        if (seats[0].turns >= data.rounds && seats[1].turns >= data.rounds) {
            finish(seats[0].score == seats[1].score ? null : seats[0].score > seats[1].score ? seats[0] : seats[1]);
        } else {
            touch();
        }
    }

    void resign(Seat seat) {
        if (finished) throw new GameServer.Failure(ResponseError.MOVE_NOT_POSSIBLE);
        resigned = seat;
        finish(other(seat));
    }

    /** The bot's turn: it places what fits and answers two questions of three right, then ends its turn. */
    void botTurn() {
        Seat bot = seats[turn];
        for (int move = 0; move < data.movesPerTurn && !finished; move++) {
            long[] choice = botChoice(bot);
            if (choice == null) break;
            place(bot, choice[0], (int) choice[1] / width(), (int) choice[1] % width());
            int right = bot.pending.tile.question.right;
            answer(bot, random.nextInt(3) == 0 ? (right + 1) % 4 : right, 0);
        }
        if (!finished) {
            endTurn(bot);
        }
    }

    void chat(Seat seat, String text) {
        chat.add(new ChatMessageDTO(seat == seats[0] ? 0 : 1, System.currentTimeMillis(), text));
        Seat other = other(seat);
        other.unread++;
        other.account.touch();
    }

    ChatSessionResponseDTO chatSession() {
        return new ChatSessionResponseDTO(Arrays.asList(seats[0].account.dto(), seats[1].account.dto()), chat);
    }

    private long[] botChoice(Seat bot) {
        for (Tile tile : bot.tiles) {
            for (int index = 0; index < width() * map.board().getHeight(); index++) {
                if (canEnter(bot, index % width(), index / width(), tile.question.cat)) {
                    return new long[]{tile.id, index};
                }
            }
        }
        return null;
    }

    private boolean canEnter(Seat seat, int x, int y, int category) {
        Board board = map.board();
        if (x < 0 || y < 0 || x >= width() || y >= board.getHeight() || seat.path.containsKey(y * width() + x)) {
            return false;
        }
        Cell cell = board.getCell(x, y);
        if (cell.isWall() && cell.getCategory().getCategoryId() != category) {
            return false;
        }
        if (seat.head < 0) {
            return cell.isStart();
        }
        return Math.abs(x - seat.head % width()) + Math.abs(y - seat.head / width()) == 1;
    }

    private void checkTurn(Seat seat) {
        if (!myTurn(seat)) throw new GameServer.Failure(ResponseError.MOVE_NOT_POSSIBLE);
    }

    private Pending pending(Seat seat) {
        if (!myTurn(seat) || seat.pending == null) throw new GameServer.Failure(ResponseError.NO_MOVE);
        return seat.pending;
    }

    private Tile tile(Seat seat, long tileId) {
        for (Tile tile : seat.tiles) {
            if (tile.id == tileId) return tile;
        }
        throw new GameServer.Failure(ResponseError.ENTITY_NOT_FOUND);
    }

    private void deal(Seat seat) {
        while (seat.tiles.size() < data.tilesInHand) {
            seat.tiles.add(newTile());
        }
    }

    private Tile newTile() {
        Tile tile = new Tile();
        tile.id = ++lastTileId;
        tile.question = data.questions.get(random.nextInt(data.questions.size()));
        return tile;
    }

    private void finish(Seat winner) {
        this.winner = winner;
        finished = true;
        touch();
    }

    private void touch() {
        ts = System.currentTimeMillis();
        seats[0].account.touch();
        seats[1].account.touch();
    }

    private int width() {
        return map.board().getWidth();
    }
}
