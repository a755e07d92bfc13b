package com.fenlevex.android.domain;

import android.content.Context;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.model.DatabaseRepository;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.board.BasicGameMaps;
import com.fenlevex.android.domain.model.chat.ChatSession;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.game.Lifelines;
import com.fenlevex.android.domain.model.question.QuestionLanguages;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.questionreport.QuestionReport;
import com.fenlevex.android.domain.model.stats.Stats;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.domain.model.user.FavoriteOpponents;
import com.fenlevex.android.domain.model.user.OpponentSearchResults;
import com.fenlevex.android.domain.model.user.ProcessedQuestions;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConfigDownloadService;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * The app's local source of truth for the logged-in user: it holds the User and the models built
 * around it, keeps the game on screen and the user's answer to its question (both stored through
 * the DatabaseRepository), remembers which questions were already handled, and decides which ads
 * may be shown.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UserDatabase {

    public interface QuestionUserAnsweredListener {

        void onQuestionUserAnswerUpdated();
    }

    public interface UnresolvedMetaLoadedListener {

        /**
         * The stored answer of the loaded game, or null when none is stored.
         */
        void onUnresolvedMetaLoaded(QuestionUserAnswer answer);
    }

    @RootContext
    Context context;

    @App
    Fenlevex app;

    @Bean
    ServerConnection serverConnection;

    @Bean
    DatabaseRepository database;

    @Bean
    ServerConfigDownloadService serverConfigService;

    @Pref
    UserPref_ prefs;

    /**
     * Exists from construction on, so a bean that reads the user while this one is still being
     * injected finds it.
     */
    private final User user = new User();
    private final ProcessedQuestions processedQuestions = new ProcessedQuestions();
    private Lifelines lifelines;
    private BasicGameMaps gameMaps;
    private QuestionLanguages questionLanguages;
    private FavoriteOpponents favoriteOpponents;
    private OpponentSearchResults opponentSearchResults;
    private QuestionReport questionReport;
    private ChatSession chatSession;
    private FenlevexInventory inventory;
    private Stats stats;
    private Game currentGame;
    private QuestionUserAnswer userAnswer;
    private QuestionUserAnsweredListener questionAnsweredListener;

    @AfterInject
    void init() {
        user.init(serverConnection, database);
        // The states the user saw last time, which the games list compares the server's with.
        user.setKnownGames(database.getAllGameOverviews());
        lifelines = new Lifelines(serverConnection, prefs);
        gameMaps = new BasicGameMaps(user, serverConnection);
        questionLanguages = new QuestionLanguages(serverConnection);
        favoriteOpponents = new FavoriteOpponents(serverConnection);
        opponentSearchResults = new OpponentSearchResults(serverConnection);
        questionReport = new QuestionReport(serverConnection);
        chatSession = new ChatSession(user, serverConnection, context);
    }

    public User getUser() {
        return user;
    }

    public Lifelines getLifelines() {
        return lifelines;
    }

    public BasicGameMaps getGameMaps() {
        return gameMaps;
    }

    public QuestionLanguages getQuestionLanguages() {
        return questionLanguages;
    }

    public FavoriteOpponents getFavoriteOpponents() {
        return favoriteOpponents;
    }

    public OpponentSearchResults getOpponentSearchResults() {
        return opponentSearchResults;
    }

    public QuestionReport getQuestionReport() {
        return questionReport;
    }

    public ChatSession getChatSession() {
        return chatSession;
    }

    /**
     * Built on first use: building it asks the server for the coinz packs' amounts.
     */
    public FenlevexInventory getInventory() {
        if (inventory == null) {
            inventory = new FenlevexInventory(app.getNoAdsProduct(), app.getPersonalStatsProduct(), app.getCoinzPacks(),
                    serverConnection);
        }
        return inventory;
    }

    /**
     * The user's statistics, kept until clearStats.
     */
    public Stats getStats(ServerConnection connection) {
        if (stats == null) {
            stats = new Stats(user.id, connection);
        }
        return stats;
    }

    public void clearStats() {
        stats = null;
    }

    /* Ads
    ----------------------------------------------------------------------------------------------*/

    /**
     * The build ships with ads and the server config has not switched them off.
     */
    public boolean isAdsAllowed() {
        return app.isAdsEnabled() && serverConfigService.getConfig().showAds;
    }

    /**
     * The user bought feature 1, "No ads".
     */
    public boolean isPremiumUser() {
        return user.ownsFeatureOne();
    }

    /**
     * Ads are allowed, the user did not buy them away, and the user's ad profile enables this
     * placement.
     */
    public boolean shouldShowAd(AdType adType) {
        if (!isAdsAllowed() || isPremiumUser()) {
            return false;
        }
        switch (adType) {
            case INTERSTITIAL:
                return user.showInterstitialAd;
            case BANNER:
                return user.showBannerAd;
            case TILEVIEWAD:
                return user.showInGameAd;
            case QUIZVERTIZING_AD:
                return user.showQuizvertizingAd;
            case REWARDED_AD:
                return user.allowRewardedVideoAd;
            case BOOTUP_AD:
                return user.showBootupAd;
            default:
                return false;
        }
    }

    /* The game on screen and the user's answer
    ----------------------------------------------------------------------------------------------*/

    public Game getCurrentGame() {
        return currentGame;
    }

    public void saveGame(Game game) {
        database.saveGame(game);
        currentGame = game;
    }

    /**
     * Reads the stored game and the user's stored answer to its question, and hands the answer on.
     */
    public void loadCurrentGame(long gameId, UnresolvedMetaLoadedListener listener) {
        currentGame = database.getGame(gameId);
        userAnswer = database.getQuestionUserAnswer(gameId);
        listener.onUnresolvedMetaLoaded(userAnswer);
    }

    public QuestionUserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void saveAnswer(QuestionUserAnswer answer) {
        database.saveQuestionUserAnswer(answer);
        userAnswer = answer;
        if (questionAnsweredListener != null) {
            questionAnsweredListener.onQuestionUserAnswerUpdated();
        }
    }

    public void setQuestionAnsweredListener(QuestionUserAnsweredListener listener) {
        questionAnsweredListener = listener;
    }

    public void clearQuestionAnsweredListener() {
        questionAnsweredListener = null;
    }

    public void markQuestionProcessed(long questionId, long gameId) {
        processedQuestions.add(questionId, gameId);
    }

    public boolean isQuestionProcessed(long questionId, long gameId) {
        return processedQuestions.isProcessed(questionId, gameId);
    }

    /* Game overviews
    ----------------------------------------------------------------------------------------------*/

    /**
     * Stores the state the user has now seen for the game, so User.isGameStateChanged no longer
     * reports it.
     */
    public void updateGameState(GameOverview.GameState state, long gameId) {
        GameOverview overview = database.getGameOverview(gameId);
        if (overview != null) {
            overview.state = state;
            database.saveGameOverview(overview);
            user.setKnownGames(database.getAllGameOverviews());
        }
    }

    /**
     * Removes the game on the server; once it is gone there, it leaves the user's list and the
     * local store, and the user's listeners are told.
     */
    public void removeGameOverview(final long gameId) {
        serverConnection.removeGame(gameId, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                Iterator<GameOverview> overviews = user.getGameOverviews().iterator();
                while (overviews.hasNext()) {
                    GameOverview overview = overviews.next();
                    if (overview.id == gameId) {
                        overviews.remove();
                        database.deleteGameOverview(overview);
                    }
                }
                user.notifyModelRefresh();
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String statusLine, String errorMessage,
                    Map<String, Object> errorData) {
            }
        });
    }
}
