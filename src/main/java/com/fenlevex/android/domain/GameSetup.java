/*
 * Coordinates one game between the screens and the game server, building model objects from server
 * responses and passing them on. Calls such as placeTile, submitMove, useLifeline, combineTiles
 * and endTurn send requests through ServerConnection. The response methods (loadGame,
 * onTilePlaced, onQuestionAnswered, onTilesCombined) turn server DTOs into Game, Question, Player
 * and QuestionAnswer objects, store unresolved questions in DatabaseRepository, and notify every
 * registered GameDatabaseListener. gameState records which request is pending, so
 * handleServerError can pick the matching timeout handler. setGameId must be called before the
 * move methods, because gameId stays Long.MIN_VALUE until a game is chosen.
 */
package com.fenlevex.android.domain;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.evdevio.fenlevex.protocol.board.Board;
import com.evdevio.fenlevex.protocol.board.CategorySet;
import com.evdevio.fenlevex.protocol.response.CombineTilesResponseDTO;
import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.evdevio.fenlevex.protocol.response.GameResponseDTO;
import com.evdevio.fenlevex.protocol.response.QuestionAnsweredResponseDTO;
import com.evdevio.fenlevex.protocol.response.TilePlacedResponseDTO;
import com.evdevio.fenlevex.protocol.response.structs.PlayerDTO;
import com.evdevio.fenlevex.protocol.response.structs.QuestionTileDTO;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.DatabaseRepository;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.board.BoardUtils;
import com.fenlevex.android.domain.model.board.Coordinate;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.game.Lifeline;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.game.Result;
import com.fenlevex.android.domain.model.question.Question;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.question.QuestionCategory;
import com.fenlevex.android.domain.model.question.QuestionInformation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.question.QuestionUnresolvedMeta;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.Player;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.Downloader;
import com.fenlevex.android.server.ImageDownloadService;
import com.fenlevex.android.server.ResponseFactory;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.view.LanguageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EBean
/**
 * Controller for Single Game
 */
public class GameSetup implements ModelListener, User.UserLoginListener {
    /**
     * The question for the current game as last read from the database by updateUnresolvedMeta;
     * hasQuestion reports only whether this is non-null.
     */
    private Question question;
    /**
     * The latest Game built by loadGame; it is null after setGameId or logout until the next
     * loadGame runs, and the move methods read it without a null check.
     */
    private Game game;
    /**
     * The answer the user already gave for this game, loaded from the database in loadGame; an
     * answerIndex above -1 means an answer was chosen.
     */
    private QuestionUserAnswer userAnswer;
    /**
     * Built by updateUnresolvedMeta when an answered but unresolved question exists; cleared only
     * by resetQuestion.
     */
    private QuestionUnresolvedMeta unresolvedMeta;

    @Pref
    UserPref_ prefs;

    @Bean
    FenlevexAnalytics analytics;

    @Bean
    ImageDownloadService imageDownloader;

    @Bean
    DatabaseRepository database;

    @Bean
    UserDatabase userDatabase;

    @RootContext
    Context context;

    @SystemService
    NotificationManager notificationManager;

    @Bean
    ServerConnection server;

    /**
     * Every state change goes through here and is logged, so the log shows the state seen by later
     * error handling.
     */
    public void setGameState(GameState gameState) {
        Log.d("GameState", "GameState: " + gameState.toString());
        this.gameState = gameState;
    }


    public void addGameErrorHandler(GameErrorHandler errorHandler) {
        Log.d(TAG, "setGameErrorHandler: " + errorHandler);
        errorHandlers.add(errorHandler);
    }

    public void removeGameErrorHandler(GameErrorHandler errorHandler) {
        Log.d(TAG, "removeGameErrorHandler: " + errorHandler);
        errorHandlers.remove(errorHandler);
    }

    /**
     * WAIT_GAME is also the initial value, so after a reset a server error calls onGameTimeout.
     */
    public void resetGameState() {
        setGameState(GameState.WAIT_GAME);
    }

    private static final String TAG = "GameSetup";

    /**
     * Tracks which request is pending; handleServerError reads it to decide which timeout path to
     * take.
     */
    private GameState gameState = GameState.WAIT_GAME;
    private User user;

    /**
     * Long.MIN_VALUE means no game is selected; refreshGame sends nothing while it holds this
     * value.
     */
    long gameId = Long.MIN_VALUE;
    /**
     * The player's tiles from the last loadGame; onTilePlaced narrows it to the tiles named in the
     * question response.
     */
    private List<QuestionTile> tiles = new ArrayList<QuestionTile>();
    /**
     * Passed to BoardUtils.parseBoard whenever a server board is turned into a Board.
     */
    private CategorySet categorySet = CategorySet.STANDARD;

    /**
     * Set by setGameId and cleared after the first loadGame, so listeners get onNewGame once and
     * onUpdatedGame afterwards.
     */
    private boolean isNewGame = true;
    /**
     * Also used as the lock for every pass over the listeners, so adding or removing a listener
     * never overlaps a notification loop.
     */
    private final List<GameDatabaseListener> gameListeners = new ArrayList<GameDatabaseListener>();
    private final List<GameErrorHandler> errorHandlers = new ArrayList<GameErrorHandler>();

    public QuestionUnresolvedMeta getUnresolvedMeta() {
        return unresolvedMeta;
    }

    @AfterInject
    void init() {
        // Registers for login and model refresh events, so a user refresh reloads the game and a
        // logout clears it.
        user = userDatabase.getUser();
        user.addLoginListener(this);
        user.addListener(this);

        // Every server failure reported by the connection goes through handleServerError, together
        // with the failures passed in by the request listeners below.
        server.addServerConnectionListener(new ServerConnection.ServerConnectionListener() {

            @Override
            public void onError(ServerConnection.FenlevexErrorCode qErrorcode, FailedResponseDTO errorDTO) {
                handleServerError(qErrorcode, errorDTO.errorMessage);
            }

        });


    }

    /**
     * Only communication, offline and unknown errors are handled here; any other error code leaves
     * the state unchanged.
     */
    private void handleServerError(ServerConnection.FenlevexErrorCode qErrorcode, String errorMessage) {
        Log.d(TAG, "GameSetup.onFailure: " + errorMessage);
        Log.d(TAG, "GameSetup.gamestate: " + gameState.toString());
        switch (qErrorcode) {

            case SERVER_COMMUNICATION_ERROR:
            case NETWORK_OFFLINE:
            case UNKNOWN:

                // Each pending state leads to its own handler. For example, a failure in
                // WAIT_FOR_QUESTION or MAKE_MOVE moves to WAIT_GAME_2 through onMoveTimeout, and a
                // second failure in WAIT_GAME_2 moves to CANCEL_WAIT. A failure in WAIT_GAME moves
                // to MAKE_MOVE, and one in WAIT_ANSWER moves to WAIT_RESOLVE.
                switch (gameState) {
                    case WAIT_FOR_QUESTION:
                        Log.i(TAG, "TIMEOUT_MOVE");
                        onMoveTimeout();
                        break;
                    case WAIT_GAME_2:
                        Log.i(TAG, "TIMEOUT_GAME_2");
                        onGameRetryTimeout();
                        break;
                    case WAIT_GAME:
                        Log.i(TAG, "TIMEOUT_GAME");
                        onGameTimeout();
                        break;
                    case MAKE_MOVE:
                        Log.i(TAG, "TIMEOUT_GET_GAME");
                        onMoveTimeout();
                        break;
                    case WAIT_ANSWER:
                        Log.i(TAG, "TIMEOUT_ANSWER");
                        onAnswerTimeout();
                        break;
                    case CANCEL_WAIT:
                        Log.i(TAG, "TIMEOUT_ANSWER");
                        break;
                    default:
                        break;
                }

                break;

            default:
                break;
        }
    }

    private DatabaseRepository getDatabase() {
        return database;
    }

    /**
     * Rebuilds the player's hand from the combine response. It copies the new tiles and level into
     * the current game and sends a fresh Player to the listeners. A null response does nothing.
     */
    public void onTilesCombined(CombineTilesResponseDTO response) {
        if (response != null) {
            //from server: me
            PlayerDTO serverPlayer = response.me;

            //convert dtoList to questionTileList
            List<QuestionTileDTO> tileDTOs = serverPlayer.tiles;
            List<QuestionTile> questionTiles = new ArrayList<QuestionTile>();
            for (QuestionTileDTO tile : tileDTOs) {
                QuestionCategory category = QuestionCategory.fromId(tile.cat);
                // Long.valueOf boxes the DTO id for the QuestionTile constructor; loadGame passes
                // tile.id directly.
                QuestionTile questionTile = new QuestionTile(category, tile.topic, Long.valueOf(tile.id), tile.eta, tile.mul, tile.pu, tile.o);
                questionTiles.add(questionTile);
            }

            //update game player
            game.player.questions = questionTiles;
            game.player.level = serverPlayer.s;

            Player player = new Player(serverPlayer.id, serverPlayer.name, serverPlayer.pic, serverPlayer.s, questionTiles, serverPlayer.lls, false);
            synchronized (gameListeners) {
                for (GameDatabaseListener gameDatabaseListener : gameListeners) {
                    gameDatabaseListener.onQuestionsCombined(player);
                }
            }
        }
    }


    /**
     * Builds a QuestionAnswer from the verdict, the correct index, the new board and the game
     * status. It notifies listeners and then deletes this game's unresolved question, because the
     * answer has now been resolved.
     */
    public void onQuestionAnswered(QuestionAnsweredResponseDTO answerResponse) {
        if (answerResponse != null) {
            //update gamestate with new values

            Board board = BoardUtils.parseBoard(answerResponse.board, categorySet);

            Result result = new Result(answerResponse.verdict, answerResponse.correctIndex, answerResponse.s);
            // A verdict of exactly "C" is counted as correct; any other value, including null, is
            // tracked as wrong.
            analytics.trackAnswerResult("C".equals(answerResponse.verdict));
            QuestionAnswer answer = new QuestionAnswer(result, answerResponse.myTurn,
                    answerResponse.movesLeft, board,
                    parseGameState(answerResponse.status), answerResponse.amICreator, answerResponse.totalS);


            synchronized (gameListeners) {
                for (GameDatabaseListener discoverEnginesListener : gameListeners) {
                    discoverEnginesListener.onQuestionAnswer(answer);
                }
            }
            getDatabase().deleteUnresolvedQuestion(gameId);

        }
    }

    /**
     * Reloads the stored question and, when the user has already picked an answer, builds
     * unresolvedMeta from it, the picked answer and a QuestionAnswer made from the game as it is
     * now. If any part is missing, the earlier unresolvedMeta stays as it was.
     */
    public void updateUnresolvedMeta(Game game) {
        // The field is reassigned even if the condition below fails, so hasQuestion reflects the
        // database after every loadGame.
        question = getDatabase().getQuestion(gameId);

        if (game != null && question != null && userAnswer != null && userAnswer.answerIndex > -1) {
            Result previousResult = null;
            if (game.result != null) {
                previousResult = new Result(game.result.verdict, game
                        .result.correctIndex, game
                        .result.score);
            }
            // The player's level fills the last QuestionAnswer argument, the slot
            // onQuestionAnswered fills with totalS.
            QuestionAnswer preAnswer = new QuestionAnswer(previousResult, game.myTurn,
                    game.movesLeft,
                    game
                            .board, game.status,
                    game.amICreator, game.player.level);
            Question question = getDatabase().getQuestion(gameId);
            unresolvedMeta = new QuestionUnresolvedMeta(question, preAnswer, userAnswer);
        }
    }

    /**
     * Ends the question phase: the state returns to MAKE_MOVE, the stored question and stored
     * answer for this game are deleted, the in-memory copies are cleared, and listeners get
     * onQuestionResolved.
     */
    public void resetQuestion() {
        setGameState(GameState.MAKE_MOVE);

        getDatabase().deleteUnresolvedQuestion(gameId);
        getDatabase().deleteQuestionUserAnswerById(gameId);
        unresolvedMeta = null;
        userAnswer = null;
        question = null;

        synchronized (gameListeners) {
            for (GameDatabaseListener listener : gameListeners) {
                listener.onQuestionResolved();
            }
        }

    }

    public boolean hasQuestion() {
        boolean result = question != null;
        return result;
    }

    /**
     * Runs on a background thread. With a non-null response it rebuilds the game: tiles, player,
     * opponent, lifeline counts, pending move, previous result and board. It keeps the display
     * flags stored in the database and reloads the user's saved answer. Listeners are notified
     * even when the response is null, with whatever game is held.
     */
    @Background
    public void loadGame(GameResponseDTO response) {
        if (response != null) {
            //convert server DTOs into model

            //from server: opponent
            long qpid = response.game.qpid;
            Opponent opponent = new Opponent(response.game.opp.id, response.game.opp.name, response.game.opp.pic, response.game.opp.s, response.game.opp.bot);

            //from server: me
            PlayerDTO serverPlayer = response.game.me;

            //convert dtoList to questionTileList
            List<QuestionTileDTO> tileDTOs = serverPlayer.tiles;
            tiles = new ArrayList<QuestionTile>();
            for (QuestionTileDTO tile : tileDTOs) {
                QuestionCategory category = QuestionCategory.fromId(tile.cat);
                QuestionTile questionTile = new QuestionTile(category, tile.topic, tile.id, tile.eta, tile.mul, tile.pu, tile.o);
                tiles.add(questionTile);
            }

            Player player = new Player(serverPlayer.id, serverPlayer.name, serverPlayer.pic, serverPlayer.s, tiles, serverPlayer.lls, false);

            // Lifeline counts from the server replace the locally stored ones before listeners see
            // the game.
            userDatabase.getLifelines().applyCounts(serverPlayer.lls);

            Move move = null;
            // A move in the response means a question is still open, so it is saved as unresolved
            // under gameId.
            if (response.game.move != null) {
                Question question = ResponseFactory.toQuestion(response.game.move.q);
                move = new Move(question);
                getDatabase().saveUnresolvedQuestion(gameId, move.question);
            }

            Result previousResult = null;
            if (response.game.result != null) {
                previousResult = new Result(response.game.result.verdict, response.game
                        .result.correctIndex, response.game
                        .result.s);
            }

            //convert board to 2d array
            Board board = BoardUtils.parseBoard(response.game.board, categorySet);

            game = new Game(response.game.id, player, opponent, response
                    .game.myTurn, response.game.movesLeft, move, previousResult, board,
                    response
                            .game.amICreator, response.game.newMsgs, parseGameState(response.game.status), response.game.lla, response.game.evts, qpid);
            // Must run after the new Game exists and before it is sent out, or listeners would see
            // the display flags reset.
            copyGameDisplayState();

            userAnswer = getDatabase().getQuestionUserAnswer(game.id);
        }

        updateUnresolvedMeta(game);

        // All listeners get onGetGame first; only then does the second pass send onNewGame or
        // onUpdatedGame.
        synchronized (gameListeners) {
            for (GameDatabaseListener listener : gameListeners) {
                listener.onGetGame(game);
            }
        }
        synchronized (gameListeners) {
            for (GameDatabaseListener listener : gameListeners) {
                if (isNewGame) {
                    listener.onNewGame(game);
                }
                else {
                    listener.onUpdatedGame(game, userAnswer);
                }
            }
        }

        // Cleared after notifying, so only the first load after setGameId counts as a new game.
        isNewGame = false;

    }

    private GameOverview.GameState parseGameState(String gameStatus) {
        // Enum.valueOf throws on a status string with no matching constant or on null; nothing
        // here catches that.
        return GameOverview.GameState.valueOf(gameStatus);
    }

    /**
     * Carries isDisplayed and qts over from the copy of this game in the database, if one exists;
     * otherwise the new Game keeps the values its constructor gave it.
     */
    private void copyGameDisplayState() {
        Game oldGame = getDatabase().getGame(game.id);

        // Copy 'displayed' value from previous game state, if present
        if (oldGame != null) {
            game.isDisplayed = oldGame.isDisplayed;
            game.qts = oldGame.qts;
        }

    }

    /**
     * On success it enters ANSWER_QUESTION and stores the question twice: as a general question on
     * a background thread and as this game's unresolved question. It keeps only the tiles the
     * response names and passes the question info to listeners. A null or unsuccessful response
     * asks the server for the game again.
     */
    public void onTilePlaced(TilePlacedResponseDTO placeTileResponse) {
        if (placeTileResponse != null && placeTileResponse.success) {
            setGameState(GameState.ANSWER_QUESTION);
            Question question = ResponseFactory.toQuestion(placeTileResponse.q);
            QuestionInformation questionInfo = new QuestionInformation(question, new ArrayList<Long>(placeTileResponse.tileIds));
            storeQuestion(question);
            database.saveUnresolvedQuestion(gameId, question);

            // For example, with tiles holding ids 4, 7 and 9 and a response naming ids 7 and 9,
            // tiles becomes the two tiles with ids 7 and 9.
            List<QuestionTile> tempTiles = new ArrayList<QuestionTile>();
            for (QuestionTile tile : tiles) {
                if (questionInfo.questionIds.contains(tile.getQuestionId())) {
                    tempTiles.add(tile);
                }
            }
            tiles = tempTiles;


            synchronized (gameListeners) {
                for (GameDatabaseListener gameDatabaseListener : gameListeners) {
                    gameDatabaseListener.onQuestion(questionInfo);
                }
            }

        } else {
            //reget game
            server.getGame(game.id, GameSetup.this, null);
        }
    }

    public List<Question> getQuestions() {
        return database.getAllQuestions();
    }

    /**
     * Sets WAIT_FOR_QUESTION before any request, so a failed request goes to onMoveTimeout. The
     * game is saved as not displayed.
     */
    public void placeTile(final QuestionTile toTile, final Coordinate toCoord) {

        setGameState(GameState.WAIT_FOR_QUESTION);
        game.isDisplayed = false;
        database.saveGame(game);

        final ResponseListener listener = new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void response) {
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode qErrorcode, String failureMessage, String visibleErrorMessage, Map<String, Object> details) {
                handleServerError(qErrorcode, failureMessage);
            }
        };

        // The move request is sent only when the download call runs this callback; the Downloader
        // argument is cast but the request does not use it.
        imageDownloader.download(null, new LanguageDialog.Function() {
            @Override
            public void run(Object arg) {
                sendTileRequest((Downloader)arg);
            }

            public void sendTileRequest(Downloader downloader) {
                    server.makeMove(gameId, toCoord
                            .x, toCoord
                            .y, toTile.getQuestionId(),

                            GameSetup.this, listener);
            }
        }, false);

    }

    /**
     * Stores the move on the game, applies the server's lifeline usage counts, and passes the move
     * with its order to listeners.
     */
    public void applyMove(Move move, Map<String, Integer> usedLifelines, int order) {
        game.move = move;

        // Update used lifelines
        userDatabase.getLifelines().applyCounts(usedLifelines);

        synchronized (gameListeners) {
            for (GameDatabaseListener gameDatabaseListener : gameListeners) {
                gameDatabaseListener.onMoveUpdated(game.move, order);
            }
        }

    }

    /**
     * Sends the lifeline use with its key and local cost. On INCONSISTENT_PRICE the number the
     * server sent under "p" is stored and the local use is kept. Any other failure reverts the use
     * on the Lifeline.
     */
    public void useLifeline(final Lifeline lifeline, int order) {
        server.useLifeline(game.id, lifeline.getKey(), lifeline.getCost(), order, GameSetup.this, new ResponseListener<Void>() {

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode qErrorcode, String failureMessage, String visibleErrorMessage, Map<String, Object> details) {
                if (qErrorcode == ServerConnection.FenlevexErrorCode.INCONSISTENT_PRICE)
                   {
                    Log.d("Lifelines", "Prices on client were out of date, refetching");
                    if (details != null) {
                        Object price = details.get("p");
                        // A numeric JSON value arrives as a Double; intValue truncates it, so 3.0
                        // becomes 3. Values of any other type are ignored.
                        if (price != null && price instanceof Double) {
                            // Store the price sent by the server
                            int priceValue = ((Double) price).intValue();
                            userDatabase.getLifelines().setLifelineCount(priceValue, lifeline.getKey());
                        }
                    }
                }
                else {
                    lifeline.revertUse();
                }
            }

            @Override
            public void onSuccess(Void success) {
                analytics.trackLifelineUsed(lifeline);
            }
        });

    }

    /**
     * Sets WAIT_ANSWER first, so a failed answer request goes to onAnswerTimeout and the state
     * becomes WAIT_RESOLVE.
     */
    public void submitMove(int myAnswerIndex, int order) {
        setGameState(GameState.WAIT_ANSWER);
        server.answerQuestion(gameId, myAnswerIndex, order, GameSetup.this, new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void succes) {
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode qErrorcode, String failureMessage, String visibleErrorMessage, Map<String, Object> details) {
                handleServerError(qErrorcode, failureMessage);
            }

        });
    }

    /**
     * The response listener is null, so a failure is handled only through the connection listener
     * added in init. The analytics event is recorded as soon as the request is sent, before any
     * response arrives.
     */
    public void combineTiles(QuestionTile first, QuestionTile second) {
        server.combineTiles(gameId, first.getQuestionId(), second.getQuestionId(), GameSetup.this, null);
        analytics.trackQuestionAnswered(first, second);
    }

    public void cancelGame() {
        server.resignGame(gameId, GameSetup.this, null);
        // The notification id used is the hash code of the opponent's name; the game must be
        // loaded, or this line dereferences null.
        notificationManager.cancel(game.opponent.name.hashCode());
    }

    /**
     * Swaps the given tiles by id; an empty list sends no request. Failures are ignored here, and
     * the swap is tracked only on success.
     */
    public void combineSelectedTiles(final List<QuestionTile> list) {
        List<Long> ids = new ArrayList<Long>();
        for (QuestionTile tile : list) {
            ids.add(tile.getQuestionId());
        }

        if (!ids.isEmpty()) {
            server.swapTiles(gameId, ids, GameSetup.this, new ResponseListener<Void>() {

                @Override
                public void onFailed(ServerConnection.FenlevexErrorCode qErrorcode, String failureMessage, String visibleErrorMessage, Map<String, Object> details) {
                }

                @Override
                public void onSuccess(Void success) {
                    analytics.trackTilesSwapped(list);
                }

            });
        }

    }


    /**
     * myTurn is set to false locally right after the request is sent, without waiting for the
     * server.
     */
    public void endTurn() {
        notificationManager.cancel(game.opponent.name.hashCode());
        server.endTurn(gameId, GameSetup.this, null);
        game.myTurn = false;
        if (user != null && user.isGuest()) {
            // Increase the guest match counter by one.
            prefs.guestMatchCount().put(prefs.guestMatchCount().get() + 1);
        }
    }




    /**
     * Clears the game and marks the next load as new before requesting it, so the next loadGame
     * sends onNewGame instead of onUpdatedGame.
     */
    public void setGameId(long gameId) {
        isNewGame = true;
        game = null;
        this.gameId = gameId;
        refreshGame();
    }

    public long getGameId() {
        return gameId;
    }

    /**
     * A listener added after a game has loaded gets that game at once through onNewGame, under the
     * same lock the notification loops use.
     */
    public void addGameListener(GameDatabaseListener listener) {
        synchronized (gameListeners) {

            gameListeners.add(listener);
            if (game != null) {
                listener.onNewGame(game);
            }
        }
    }

    /**
     * Requests the current game from the server, if a game is set.
     */
    public void refreshGame() {
        if (gameId != Long.MIN_VALUE)
            server.getGame(gameId, this, null);
    }

    /**
     * A full-screen ad was closed: the game is fetched again, so the screen picks up where the
     * game stands now.
     */
    public void onAdClosed() {
        refreshGame();
    }

    public void removeGameListener(GameDatabaseListener listener) {
        synchronized (gameListeners) {
            gameListeners.remove(listener);
        }
    }

    /**
     * Runs on a background thread; the question's date is updated before it is saved.
     */
    @Background
    void storeQuestion(Question question) {
        question.updateDate();
        database.saveQuestion(question);
    }

    /**
     * Error handlers are called without the listener lock, on whatever thread reported the error.
     */
    void onGameTimeout() {
        setGameState(GameState.MAKE_MOVE);
        for (GameErrorHandler handler : errorHandlers) {
            handler.doGetGameTimeout();
        }
    }

    /**
     * Reached after a failure in WAIT_GAME_2, which follows a move timeout; the state becomes
     * CANCEL_WAIT, and a later failure there calls no handler.
     */
    void onGameRetryTimeout() {
        setGameState(GameState.CANCEL_WAIT);
        for (GameErrorHandler handler : errorHandlers) {
            handler.doGetGameTimeout();
        }

    }

    void onMoveTimeout() {
        setGameState(GameState.WAIT_GAME_2);
        for (GameErrorHandler handler : errorHandlers) {
            handler.doMoveTimeout();
        }
    }

    void onAnswerTimeout() {
        setGameState(GameState.WAIT_RESOLVE);
        for (GameErrorHandler handler : errorHandlers) {
            handler.doAnswerTimeout();
        }
    }

    /**
     * Only a refresh of the logged-in user model triggers a game reload; refreshes from other
     * models are ignored.
     */
    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        if (model == user) {
            this.refreshGame();
        }
    }

    @Override
    public void onGetMeError() {
    }

    /**
     * Runs on a background thread and drops the game and its id, so refreshGame sends nothing
     * until setGameId is called again.
     */
    @Background
    @Override
    public void onLoggedOut() {
        game = null;
        gameId = Long.MIN_VALUE;
    }

    @Override
    public void onLoggedIn() {
        //Nothing to do
    }

    /**
     * Receives results on the thread that ran the matching GameSetup method, which for onGetGame,
     * onNewGame and onUpdatedGame is a background thread.
     */
    public interface GameDatabaseListener {


        void onGetGame(Game game);

        void onMoveUpdated(Move move, int order);



        void onQuestion(QuestionInformation questioninfo);

        void onQuestionAnswer(QuestionAnswer questionAnswer);

        void onQuestionResolved();

        void onNewGame(Game game);

        /**
         * The second argument is the user's saved answer for the game, or null if none was stored.
         */
        void onUpdatedGame(Game updatedGame, QuestionUserAnswer preanswer);

        void onQuestionsCombined(Player player);

    }

    /**
     * Called from handleServerError after gameState has already moved to its next value.
     */
    public interface GameErrorHandler {

        void doMoveTimeout();

        void doGetGameTimeout();

        void doAnswerTimeout();

    }

    /**
     * The pending step of the current game; handleServerError maps each state except
     * ANSWER_QUESTION and WAIT_RESOLVE to a timeout path.
     */
    public enum GameState {
        CANCEL_WAIT,
        MAKE_MOVE,
        WAIT_FOR_QUESTION, //Tile placed
        WAIT_GAME,
        WAIT_GAME_2,
        ANSWER_QUESTION, //Question received
        WAIT_ANSWER, //Answer question
        WAIT_RESOLVE,
    }
}
