/*
 * Sends the app's requests to the game server and reports each outcome back to the caller. Each
 * request method wraps its arguments in a Request object and passes it to executeRequest, which
 * runs on a background thread, picks a path from request.requiresLogin() and delivers the result
 * to the caller's ResponseListener on the UI thread. The RestTemplate set up in initRestClient
 * turns every non-2xx response into a ServerException carrying the parsed error body. The execute
 * paths map that exception to a FenlevexErrorCode, or send maintenance, obsolete-protocol,
 * network-failure and login-retry notices to the registered listener sets. The injected HTTP
 * client with its cookie store and the REST client's root URL are state shared by all requests.
 */
package com.fenlevex.android.server;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evdevio.fenlevex.protocol.request.ChangeEmailRequestDTO;
import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.GameSetup;
import com.fenlevex.android.domain.model.billing.Receipt;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.chat.ChatSessionResponse;
import com.fenlevex.android.domain.model.config.ClientState;
import com.fenlevex.android.domain.model.config.StatusResponse;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.game.Lifelines;
import com.fenlevex.android.domain.model.invitation.InviteParams;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.questionpack.QuestionPack;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks;
import com.fenlevex.android.domain.model.stats.StatsData;
import com.fenlevex.android.domain.model.store.CoinzPackProduct;
import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.domain.model.user.FavoriteOpponent;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.request.AcknowledgeChatMessagesRequest;
import com.fenlevex.android.server.request.AnswerQuestionRequest;
import com.fenlevex.android.server.request.AssociateWithFacebookRequest;
import com.fenlevex.android.server.request.AssociateWithTangoRequest;
import com.fenlevex.android.server.request.BuyGameBoardRequest;
import com.fenlevex.android.server.request.BuyQuestionPackRequest;
import com.fenlevex.android.server.request.ChangeEmailRequest;
import com.fenlevex.android.server.request.ChangePasswordRequest;
import com.fenlevex.android.server.request.ChangeProfileImageRequest;
import com.fenlevex.android.server.request.ChangeQuestionLanguageRequest;
import com.fenlevex.android.server.request.ClaimRewardRequest;
import com.fenlevex.android.server.request.CombineTilesRequest;
import com.fenlevex.android.server.request.CreateGuestUserRequest;
import com.fenlevex.android.server.request.CreateInvitesRequest;
import com.fenlevex.android.server.request.DeleteMessageRequest;
import com.fenlevex.android.server.request.DisconnectFromFacebookRequest;
import com.fenlevex.android.server.request.DisconnectFromTangoRequest;
import com.fenlevex.android.server.request.EmailExistsRequest;
import com.fenlevex.android.server.request.EndTurnRequest;
import com.fenlevex.android.server.request.FetchLifelinePrices;
import com.fenlevex.android.server.request.FetchServerUrlsRequest;
import com.fenlevex.android.server.request.GetBasicGameMapsRequest;
import com.fenlevex.android.server.request.GetChatSessionRequest;
import com.fenlevex.android.server.request.GetClientStateRequest;
import com.fenlevex.android.server.request.GetFacebookIdRequest;
import com.fenlevex.android.server.request.GetFavoriteOpponentsRequest;
import com.fenlevex.android.server.request.GetGameRequest;
import com.fenlevex.android.server.request.GetMaintenanceModeRequest;
import com.fenlevex.android.server.request.GetMeRequest;
import com.fenlevex.android.server.request.GetNotificationsRequest;
import com.fenlevex.android.server.request.GetQuestionLanguagesRequest;
import com.fenlevex.android.server.request.GetQuestionPackDetailsRequest;
import com.fenlevex.android.server.request.GetQuestionPacksAndUsageForUserRequest;
import com.fenlevex.android.server.request.GetQuestionPacksRequest;
import com.fenlevex.android.server.request.GetRandomOpponentRequest;
import com.fenlevex.android.server.request.GetTangoIdRequest;
import com.fenlevex.android.server.request.GetUsersSearchResultRequest;
import com.fenlevex.android.server.request.JustGiveMeSomeGamesRequest;
import com.fenlevex.android.server.request.LoginUserRequest;
import com.fenlevex.android.server.request.LoginWithFacebookRequest;
import com.fenlevex.android.server.request.LoginWithTangoRequest;
import com.fenlevex.android.server.request.LogoutRequest;
import com.fenlevex.android.server.request.MakeMoveRequest;
import com.fenlevex.android.server.request.MoveBotRequest;
import com.fenlevex.android.server.request.PasswordResetRequest;
import com.fenlevex.android.server.request.RealMoneyProductsRequest;
import com.fenlevex.android.server.request.RegisterDeviceTokenRequest;
import com.fenlevex.android.server.request.RemoveGameRequest;
import com.fenlevex.android.server.request.Request;
import com.fenlevex.android.server.request.ResignGameRequest;
import com.fenlevex.android.server.request.RespondToInvitationRequest;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.server.request.SendChatMessageRequest;
import com.fenlevex.android.server.request.SendQuestionReport;
import com.fenlevex.android.server.request.StatsRequest;
import com.fenlevex.android.server.request.StoreClientState;
import com.fenlevex.android.server.request.SwapTilesRequest;
import com.fenlevex.android.server.request.UnregisterDeviceTokenRequest;
import com.fenlevex.android.server.request.UpgradeGuestUser;
import com.fenlevex.android.server.request.UseLifelineRequest;
import com.fenlevex.android.server.request.UsernameExistsRequest;
import com.fenlevex.android.server.request.VerifyPurchaseRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.io.IOUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestClientException;

@EBean
public class ServerConnection extends BroadcastReceiver {

    /**
     * Error kinds handed to ResponseListener.onFailed and ServerConnectionListener.onError.
     * toErrorCode picks the constant whose code equals the errorCode in the server's error body,
     * so a new server code needs a constant here or it is reported as UNKNOWN. NETWORK_OFFLINE's
     * 1000 is also the code this class puts into the error bodies it builds itself when there is
     * no connection.
     */
    public enum FenlevexErrorCode {
        UNKNOWN(0),
        ACCESS_FORBIDDEN(100),
        USER_EXISTS(200),
        BAD_ARGUMENTS(201),
        FILE_NOT_FOUND(300),
        UNAUTHORIZED(401),
        PRODUCT_ALDREADY_DELIVERED(406),
        LOGIN_FAILED_CREATE(501),
        LOGOUT_FAILED(502),
        LOGIN_FAILED(503),
        NOT_LOGGED_IN(504),
        ALREADY_QUEUED_FOR_MATCHMAKING(601),
        INVITATION_EXISTS(602),
        MAX_GAMES_REACHED(603),
        PURCHASE_ERROR(700),
        NOT_ENOUGH_COINZ(801),
        INCONSISTENT_PRICE(802),
        NETWORK_OFFLINE(1000),
        QUESTION_PACK_ALREADY_BOUGHT(901),
        MAINTENANCE_MODE(420_000),
        SERVER_COMMUNICATION_ERROR(420_001),
        OBSOLETE_PROTOCOL(420_002);

        public final int code;

        FenlevexErrorCode(int code) {
            this.code = code;
        }
    }

    public interface ServerConnectionListener {

        /**
         * Called on the UI thread with the error of a failed request.
         */
        void onError(FenlevexErrorCode error, FailedResponseDTO failedResponse);

    }

    /**
     * The same client instance serves as the RestTemplate's transport, so the cookies read by
     * getAuthCookie and cleared by clearCookies are the ones sent with every request.
     */
    @Bean
    ApacheHttpClient httpClient;

    /**
     * Its root URL decides which server receives the requests; storeToken and restoreSession
     * change it, and getToken reads it.
     */
    @RestService
    FenlevexClient fenlevexClient;

    @Pref
    UserPref_ userPref;

    @SystemService
    ActivityManager activityManager;

    @RootContext
    Context context;

    @App
    Fenlevex app;

    @Bean
    FenlevexAnalytics analytics;

    @Bean
    ImageDownloadService imageDownloadService;

    /**
     * Weak keys drop a listener once nothing else references it. Every read and write of the map
     * is done while synchronized on the map, because notifications run on the background thread
     * while listeners are added or removed elsewhere.
     */
    private final WeakHashMap<ConnectionListener, Void> connectionListeners = new WeakHashMap<>();

    /**
     * Shared by handleError to parse error bodies and by verifyPurchase to turn a receipt into a
     * JSON string.
     */
    final Gson gson = new Gson();

    /**
     * A copy-on-write list lets notifyServerConnectionListeners iterate on the UI thread while
     * another thread adds a listener, with no lock.
     */
    private final List<ServerConnectionListener> serverConnectionListeners = new CopyOnWriteArrayList<>();

    /**
     * The answer of the last successful status call (version and build of the server), or null.
     */
    private StatusResponse serverStatus;

    /**
     * Runs after injection and registers this object for connectivity-change broadcasts through
     * the injected context.
     */
    @AfterInject
    protected void registerConnectivityReceiver() {
        IntentFilter filter;
        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @AfterInject
    void initRestClient() {

        // Overriding getHttpClient makes the factory hand out the injected httpClient, so the
        // cookie store and connection settings of that bean are used for every REST call.
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory() {
            @Override
            public HttpClient getHttpClient() {
                return httpClient;
            }
        };
        
        RestTemplate restHelper = fenlevexClient.getRestClientHelper();

        // Interceptors run in the order they are added, so the client version header is set before
        // the timing interceptor sees the request.
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new ClientVersionHeaderInterceptor(context));
        interceptors.add(new LogTimeInterceptor());

        restHelper.setInterceptors(interceptors);

        // Times are in milliseconds: 5 seconds to connect and 10 seconds to wait for a response
        // before the call fails.
        factory.setConnectTimeout(5000);
        factory.setReadTimeout(10000);

        restHelper.setRequestFactory(factory);
        // Without this handler the RestTemplate would apply its default error handling; this one
        // makes every non-2xx answer surface as a ServerException that the execute paths inspect.
        restHelper.setErrorHandler(responseHandler);

        String backUpEndpoint = userPref.serverUrl().get();

        // When no server URL is stored (missing or empty string) the root URL comes from
        // app.getApiUrl() through restoreSession; otherwise the stored URL becomes the root URL.
        if (TextUtils.isEmpty(userPref.serverUrl().getOr(""))) {
            this.restoreSession();
        } else {
            this.storeToken(backUpEndpoint);
        }

    }

    private static final String LOG_TAG = "ServerConnection";

    /**
     * Decides which responses are errors and converts them into ServerException with the parsed
     * error body and the HTTP status.
     */
    private final ResponseErrorHandler responseHandler = new ResponseErrorHandler() {

        @Override
        public boolean hasError(ClientHttpResponse response) {
            // Starts as true so that a response whose status cannot be read is still treated as an
            // error and goes to handleError.
            boolean retry = true;
            try {

                // Any status outside the 2xx series counts as an error; for example 200 gives
                // false and 401, 502 or 503 give true.
                retry = response.getStatusCode().series() != HttpStatus.Series.SUCCESSFUL;

            } catch (SocketTimeoutException e) {
                Log.i(LOG_TAG, "SocketTimeout!");
            } catch (Exception e) {
                Log.e(LOG_TAG, e.getMessage(), e);
            }

            return retry;
        }

        @Override
        public void handleError(ClientHttpResponse response) throws IOException {
            HttpStatus code = response.getStatusCode();

            // Reads the body as a JSON FailedResponseDTO; if the body is not JSON, dto stays null
            // and only the HTTP status travels in the exception.
            InputStreamReader isr = new InputStreamReader(response.getBody());
            try {
                FailedResponseDTO dto = null;
                try {
                    dto = gson.fromJson(isr, FailedResponseDTO.class);
                } catch (JsonParseException e) {
                    Log.w(LOG_TAG, "Error body is not JSON", e);
                }
                // Always throws, so the REST call never returns a value for an error response;
                // callers see the failure only as this exception.
                throw new ServerException(dto, code);
            } finally {
                // The reader is closed whether parsing succeeded or the exception is on its way
                // out.
                IOUtils.closeQuietly(isr);
            }

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Tells the connection listeners about a network failure, then sends NETWORK_OFFLINE with a
     * localized message to the server connection listeners. The message text is copied into
     * userMessage so the user-facing text and the error text are the same.
     */
    private void notifyNetworkFailure() {

        synchronized (connectionListeners) {
            for (ConnectionListener listener : connectionListeners.keySet()) {
                listener.onNetworkFailure();
            }
        }

        FailedResponseDTO failedResponse = new FailedResponseDTO(1000, context.getResources().getString(R.string.alert_fenlevex_failure));
        failedResponse.userMessage = failedResponse.errorMessage;
        notifyServerConnectionListeners(FenlevexErrorCode.NETWORK_OFFLINE, failedResponse);

    }

    /**
     * Called from reauthenticate when logging in again with the stored credentials fails after a
     * 401.
     */
    private void notifyLoginRetryError() {

        synchronized (connectionListeners) {
            for (ConnectionListener listener : connectionListeners.keySet()) {
                listener.onLoginRetryError();
            }
        }

    }

    /**
     * Called when the server answers 410 GONE.
     */
    private void notifyObsoleteProtocol() {
        synchronized (connectionListeners) {
            for (ConnectionListener listener : connectionListeners.keySet()) {
                listener.onObsoleteProtocol();
            }
        }
    }

    /**
     * Notifies the connection listeners of maintenance after a 502 or 503 answer.
     */
    private void notifyMaintenanceMode(FailedResponseDTO response) {

        String maintenanceMessage = null;

        // The server's text is passed on only when the error body carries errorCode 3; for any
        // other code, or no body, listeners receive null and must supply their own text.
        if (response != null && response.errorCode == 3) {
            maintenanceMessage = response.errorMessage;
        }

        synchronized (connectionListeners) {
            for (ConnectionListener listener : connectionListeners.keySet()) {
                listener.onMaintenanceMode(maintenanceMessage);
            }
        }

    }

    /**
     * The caller must keep a reference to the supplied connectionListener!
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        synchronized (connectionListeners) {
            this.connectionListeners.put(connectionListener, null);
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        synchronized (connectionListeners) {
            this.connectionListeners.remove(connectionListener);
        }
    }


    /**
     * Either email or username may be null; loginWithEmail and loginWithUsername below each pass
     * null for the one they do not use.
     */
    public void login(String email, String username, String password, ResponseListener<LoginUserResponse> listener) {
        executeRequest(new LoginUserRequest(email, username, password), listener);
    }


    public void loginWithEmail(String email, String password, ResponseListener<LoginUserResponse> listener) {
        login(email, null, password, listener);
    }

    public void loginWithUsername(String username, String password, ResponseListener<LoginUserResponse> listener) {
        login(null, username, password, listener);
    }

    public void loginWithFacebook(String fbAccessToken, ResponseListener<LoginUserResponse> listener) {
        executeRequest(new LoginWithFacebookRequest(fbAccessToken), listener);
    }

    public void loginWithTango(String tangoAccessToken, ResponseListener<LoginUserResponse> listener) {
        executeRequest(new LoginWithTangoRequest(tangoAccessToken), listener);
    }

    public void registerDeviceToken(String deviceToken, ResponseListener<Void> listener) {
        executeRequest(new RegisterDeviceTokenRequest(deviceToken, isLoggedIn()), listener);
    }

    public void unregisterDeviceToken(String deviceToken, ResponseListener<Void> listener) {
        executeRequest(new UnregisterDeviceTokenRequest(deviceToken), listener);
    }

    /**
     * Like the other game calls, the GameSetup is passed into the request object rather than
     * returned; the listener only learns success or failure.
     */
    public void getGame(long gameId, GameSetup setup, ResponseListener<Void> listener) {
        executeRequest(new GetGameRequest(gameId, setup), listener);
    }

    public void checkEmailExists(String email, ResponseListener<EmailExistsResponse> listener) {
        executeRequest(new EmailExistsRequest(email), listener);
    }

    public void checkUsernameExists(String username, ResponseListener<Void> listener) {
        executeRequest(new UsernameExistsRequest(username), listener);
    }

    public void combineTiles(long gameId, long fromId, long toId, GameSetup setup,
                             ResponseListener<Void> listener) {
        executeRequest(new CombineTilesRequest(gameId, fromId, toId, setup), listener);
    }

    public void swapTiles(long gameId, List<Long> tileIds, GameSetup setup,
                          ResponseListener<Void> listener) {
        executeRequest(new SwapTilesRequest(gameId, tileIds, setup), listener);
    }

    public void resignGame(long gameId, GameSetup setup, ResponseListener<Void> listener) {
        executeRequest(new ResignGameRequest(gameId, setup), listener);
    }

    public void getNotifications(ResponseListener<Long> listener) {
        executeRequest(new GetNotificationsRequest(), listener);
    }

    public void removeGame(long gameId, ResponseListener<Void> listener) {
        executeRequest(new RemoveGameRequest(gameId), listener);
    }

    public void createGuestUser(String email, String username, ResponseListener<LoginUserResponse> listener) {
        executeRequest(new CreateGuestUserRequest(email, username), listener);
    }

    public void upgradeGuestUser(long id, String email, String username, boolean keepAccount, ResponseListener<Void> listener) {
        executeRequest(new UpgradeGuestUser(id, email, username, keepAccount), listener);
    }

    public void moveBot(long gameId, ResponseListener<Void> listener) {
        executeRequest(new MoveBotRequest(gameId), listener);
    }

    public void addServerConnectionListener(ServerConnectionListener listener) {
        this.serverConnectionListeners.add(listener);
    }


    /**
     * The app's about text is sent as the version string with the request.
     */
    public void fetchServerUrls(ResponseListener<ServerURLsResponse> listener) {
        String version = app.getAboutText();
        executeRequest(new FetchServerUrlsRequest(version), listener);
    }

    public void claimReward(String reward, long id, ResponseListener<Void> listener) {
        executeRequest(new ClaimRewardRequest(reward, id), listener);
    }

    /**
     * Sets the REST client's root URL, so every later request goes to the given address.
     */
    public void storeToken(String token) {
        fenlevexClient.setRootUrl(token);
    }

    /**
     * Points requests back at the address given by app.getApiUrl().
     */
    public void restoreSession() {
        storeToken(app.getApiUrl());
    }

    public String getToken() {
        return fenlevexClient.getRootUrl();
    }

    /**
     * Posted to the UI thread, so onError is called there whichever thread reported the error.
     */
    @UiThread
    void notifyServerConnectionListeners(FenlevexErrorCode error, FailedResponseDTO failedResponse) {
        for (ServerConnectionListener listener : serverConnectionListeners) {
            listener.onError(error, failedResponse);
        }
    }

    public void endTurn(long gameId, GameSetup setup, ResponseListener<Void> listener) {
        executeRequest(new EndTurnRequest(gameId, setup), listener);
    }

    /**
     * The request constructor takes the tile id, then x before y, which is the reverse of this
     * method's y-then-x order; the client time is stamped here when the move is sent.
     */
    public void makeMove(long gameId, int yOld, int xOld, long tileId, GameSetup setup,
                         ResponseListener<Void> listener) {
        executeRequest(new MakeMoveRequest(tileId, xOld, yOld, currentTime(), gameId, setup), listener);
    }

    /**
     * The answer is stamped with the device's current time in milliseconds when the request is
     * built.
     */
    public void answerQuestion(long gameId, int questionId, int answerNumber, GameSetup setup,
                               ResponseListener<Void> listener) {
        executeRequest(new AnswerQuestionRequest(questionId, currentTime(), answerNumber, gameId, setup), listener);
    }

    public void resetPassword(String email, ResponseListener<Void> listener) {
        executeRequest(new PasswordResetRequest(email), listener);
    }

    /**
     * Empties the shared cookie store, so following requests carry no session cookies until a
     * login sets new ones.
     */
    public void clearCookies() {
        httpClient.getCookieStore().clear();
    }

    /**
     * Returns the value of the first cookie named "at" in the shared store, or null when there is
     * no such cookie or the store returns no list.
     */
    public String getAuthCookie() {
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();

        if (cookies != null) {
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = (Cookie) cookies.get(i);
                if (cookie.getName().equals("at")) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }

    private long currentTime() {
        return System.currentTimeMillis();
    }

    public boolean isLoggedIn() {
        return app.isDifferentHost(fenlevexClient.getRootUrl());
    }

    /**
     * Turns a failure into an error code. A 503 status always gives MAINTENANCE_MODE, whatever the
     * body says. Otherwise the body's errorCode is searched for among the constants: for example
     * 603 gives MAX_GAMES_REACHED, while 999 or a null body gives UNKNOWN.
     */
    private FenlevexErrorCode toErrorCode(FailedResponseDTO failedResponse, HttpStatus statusCode) {

        if (statusCode == HttpStatus.SERVICE_UNAVAILABLE) {
            return FenlevexErrorCode.MAINTENANCE_MODE;
        } else if (failedResponse != null) {
            for (FenlevexErrorCode errorCode : FenlevexErrorCode.values()) {
                if (errorCode.code == failedResponse.errorCode) {
                    return errorCode;
                }
            }
        }

        return FenlevexErrorCode.UNKNOWN;
    }


    /**
     * Runs on the UI thread. With an error body, its messages and params reach the listener;
     * without one, both messages are the localized "request failed" string, params are null, and
     * the code comes from the status alone.
     */
    @UiThread
    void notifyFailed(ResponseListener<?> listener, FailedResponseDTO failedResponse, HttpStatus statusCode) {
        if (listener != null) {
            if (failedResponse != null) {
                listener.onFailed(toErrorCode(failedResponse, statusCode), failedResponse.errorMessage, failedResponse.userMessage, failedResponse.params);
            } else {
                listener.onFailed(toErrorCode(failedResponse, statusCode), context.getString(R.string.request_failed), context.getString(R.string.request_failed), null);
            }
        }
    }

    /**
     * Runs on the UI thread; a null listener means the caller does not want the result.
     */
    @UiThread
    <D> void notifySuccess(ResponseListener<D> listener, D data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    /**
     * Accept and decline use the same request type and differ only in the action string sent.
     */
    public void acceptInvitation(long id, ResponseListener<Void> listener) {
        executeRequest(new RespondToInvitationRequest("accept", id), listener);
    }

    public void declineInvitation(long id, ResponseListener<Void> listener) {
        executeRequest(new RespondToInvitationRequest("decline", id), listener);
    }

    public void deleteMessage(long id, ResponseListener<Void> listener) {
        executeRequest(new DeleteMessageRequest(id), listener);
    }

    public void associateWithTango(String tangoToken, ResponseListener<Void> listener) {
        executeRequest(new AssociateWithTangoRequest(tangoToken), listener);
    }

    public void associateWithFacebook(String fbAccessToken, ResponseListener<Void> listener) {
        executeRequest(new AssociateWithFacebookRequest(fbAccessToken), listener);
    }

    public void disconnectFromTango(ResponseListener<Void> listener) {
        executeRequest(new DisconnectFromTangoRequest(), listener);
    }

    public void disconnectFromFacebook(ResponseListener<Void> listener) {
        executeRequest(new DisconnectFromFacebookRequest(), listener);
    }

    public void getFacebookId(ResponseListener<String> listener) {
        executeRequest(new GetFacebookIdRequest(), listener);
    }

    public void getTangoId(ResponseListener<String> listener) {
        executeRequest(new GetTangoIdRequest(), listener);
    }

    public void logout(ResponseListener<Void> listener) {
        executeRequest(new LogoutRequest(), listener);
    }


    public void changeProfileImage(byte[] image, ResponseListener<Void> listener) {
        executeRequest(new ChangeProfileImageRequest(image), listener);
    }

    /**
     * The wrapper stores the new password only after the server accepts it, so a failed change
     * leaves the stored password that reauthenticate uses untouched.
     */
    public void changePassword(final String newPassword, final ResponseListener<Void> listener) {

        ResponseListener<Void> changePasswordListener = new ResponseListener<Void>() {

            // Runs on the UI thread because notifySuccess delivers the result there; the password
            // is saved before the caller's listener runs.
            @Override
            public void onSuccess(Void response) {

                // Store the new password so that re-authentication uses it.
                userPref.password().put(newPassword);

                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }

            // Failures are passed to the caller unchanged.
            @Override
            public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String userMessage, Map<String, Object> params) {
                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onFailed(errorCode, errorMessage, userMessage, params);
                }
            }
        };

        executeRequest(new ChangePasswordRequest(newPassword), changePasswordListener);
    }

    /**
     * On success the new email is saved for later re-logins and sent to analytics before the
     * caller's listener runs; failures change nothing locally.
     */
    public void changeEmail(final String newEmail, final ResponseListener<Void> listener) {

        ResponseListener<Void> changeEmailListener = new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void response) {

                // Store the new email so that re-authentication uses it.
                userPref.email().put(newEmail);

                // Track the email change.
                analytics.setEmail(newEmail);

                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }

            @Override
            public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String userMessage, Map<String, Object> params) {
                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onFailed(errorCode, errorMessage, userMessage, params);
                }
            }
        };

        executeRequest(new ChangeEmailRequest(new ChangeEmailRequestDTO(newEmail)), changeEmailListener);
    }

    public void getMe(User user, ResponseListener<Void> listener) {
        executeRequest(new GetMeRequest(user), listener);
    }

    /**
     * The language is sent to analytics only after the server accepts the change.
     */
    public void changeQuestionLanguage(String language, final ResponseListener<Void> listener) {

        ResponseListener<Void> changeLanguageListener = new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void response) {

                // Track the language change.
                analytics.setLanguage(language);

                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }

            @Override
            public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String userMessage, Map<String, Object> params) {
                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onFailed(errorCode, errorMessage, userMessage, params);
                }
            }
        };

        executeRequest(new ChangeQuestionLanguageRequest(language), changeLanguageListener);
    }

    public void getQuestionLanguages(ResponseListener<List<QuestionLanguage>> listener) {
        executeRequest(new GetQuestionLanguagesRequest(), listener);
    }

    public void getRealMoneyProducts(ResponseListener<List<CoinzPackProduct>> listener) {
        executeRequest(new RealMoneyProductsRequest(), listener);
    }

    public void getStats(long userId, ResponseListener<StatsData> listener) {
        executeRequest(new StatsRequest(userId), listener);
    }

    public void getRandomOpponent(ResponseListener<GameOverview> listener, String targetState) {
        executeRequest(new GetRandomOpponentRequest(targetState), listener);
    }

    public void searchUsers(String filter, ResponseListener<List<Opponent>> listener) {
        executeRequest(new GetUsersSearchResultRequest(filter), listener);
    }

    public void getFavoriteOpponents(ResponseListener<List<FavoriteOpponent>> listener) {
        executeRequest(new GetFavoriteOpponentsRequest(), listener);
    }

    public void getBasicGameMaps(ResponseListener<List<BasicGameMap>> listener) {
        executeRequest(new GetBasicGameMapsRequest(), listener);
    }

    public void getQuestionPackDetails(long id, QuestionPack pack, ResponseListener<Void> listener) {
        executeRequest(new GetQuestionPackDetailsRequest(id, pack), listener);
    }

    public void buyGameBoard(long id, ResponseListener<Void> listener) {
        executeRequest(new BuyGameBoardRequest(id), listener);
    }

    public void buyQuestionPack(long id, ResponseListener<Void> listener) {
        executeRequest(new BuyQuestionPackRequest(id), listener);
    }

    public void sendQuestionReport(long questionId, String report, ResponseListener<Void> listener) {
        executeRequest(new SendQuestionReport(report, questionId), listener);
    }

    /**
     * The receipt is serialized to a JSON string with the shared Gson and sent together with the
     * price and currency.
     */
    public void verifyPurchase(Receipt receipt, BigDecimal price, String currency, ResponseListener<Void> listener) {
        String r = gson.toJson(receipt);
        executeRequest(new VerifyPurchaseRequest(r, price, currency), listener);
    }

    public void acknowledgeChatMessages(long gameId, int chatMessageCount, ResponseListener<Void> listener) {
        executeRequest(new AcknowledgeChatMessagesRequest(chatMessageCount, gameId), listener);
    }

    public void getChatSession(long gameId, ResponseListener<ChatSessionResponse> listener) {
        executeRequest(new GetChatSessionRequest(gameId), listener);
    }

    public void sendChatMessage(long gameId, String message, ResponseListener<Void> listener) {
        executeRequest(new SendChatMessageRequest(message, gameId), listener);
    }

    /**
     * Wraps the caller's listener so that a successful status answer is kept in serverStatus
     * before the caller sees it; failures leave the previous value in place.
     */
    public void getMaintenanceMode(final ResponseListener<StatusResponse> listener) {

        ResponseListener<StatusResponse> statusListener = new ResponseListener<StatusResponse>() {

            @Override
            public void onSuccess(StatusResponse response) {

                // Remember the server's version and build for the settings screen.
                serverStatus = response;

                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }

            @Override
            public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String userMessage, Map<String, Object> params) {
                // Notify listener callback (can be null).
                if (listener != null) {
                    listener.onFailed(errorCode, errorMessage, userMessage, params);
                }
            }
        };

        executeRequest(new GetMaintenanceModeRequest(), statusListener);
    }

    /**
     * True once a status call has told the server's version and build.
     */
    public boolean hasServerBuild() {
        return serverStatus != null;
    }

    /**
     * Reads serverStatus without a null check, so hasServerBuild must return true before calling
     * this.
     */
    public String getServerBuild() {
        return "Server " + serverStatus.status + " Build " + serverStatus.code;
    }

    public void fetchLifelinePrices(Lifelines lifelines, ResponseListener<Void> listener) {
        executeRequest(new FetchLifelinePrices(lifelines), listener);
    }

    public void getClientState(ResponseListener<ClientState> listener) {
        executeRequest(new GetClientStateRequest(), listener);
    }

    /**
     * Sends a one-entry map with the key "tutorialProgress" as the client state to store.
     */
    public void setTutorialProgress(boolean state, ResponseListener<Void> listener) {
        executeRequest(new StoreClientState(Collections.singletonMap("tutorialProgress", state)), listener);
    }

    public void justGiveMeSomeGames(ResponseListener<Void> listener) {
        executeRequest(new JustGiveMeSomeGamesRequest(), listener);
    }

    /**
     * The device time is taken once and sent with the lifeline request.
     */
    public void useLifeline(long gameId, String questionId, int index, int type, GameSetup setup, ResponseListener<Void> listener) {
        long clientTime = currentTime();
        executeRequest(new UseLifelineRequest(gameId, questionId, index, clientTime, type, setup), listener);
    }

    public void getQuestionPacksAndUsage(Long userId, QuestionPacks packs, ResponseListener<Void> listener) {
        executeRequest(new GetQuestionPacksAndUsageForUserRequest(userId, packs), listener);
    }

    public void getQuestionPacks(QuestionPacks packs, ResponseListener<Void> listener) {
        executeRequest(new GetQuestionPacksRequest(packs), listener);
    }

    public void createInvites(List<String> emails, List<Long> userIds, List<String> facebookIds, PendingInvitation.Origin origin, boolean consolationGame, InviteParams params, ResponseListener<List<GameOverview>> listener) {
        executeRequest(new CreateInvitesRequest(emails, userIds, facebookIds, origin, consolationGame, params), listener);
    }

    /**
     * Runs on a background thread. Requests that require login use the path with re-login and
     * retry; the rest use the single-attempt path. A RuntimeException escaping either path is
     * reported as a generic failure to the listener and as a network failure to all listener sets.
     */
    @Background
    <D> void executeRequest(final Request<D> request, final ResponseListener<D> listener) {

        // Logging depends on Utils.isLoggingEnabled for the current app and client.
        if (Utils.isLoggingEnabled(app, fenlevexClient)) {
            Log.v("ServerConnection_", request.toString());
        }

        // When offline, the server connection listeners get NETWORK_OFFLINE for every request
        // except the notifications poll; the method does not return here, so the request is still
        // attempted afterwards.
        if (!isOnline() && !(request instanceof GetNotificationsRequest)) {
            FailedResponseDTO failedResponse = new FailedResponseDTO(1000, context.getResources().getString(R.string.alert_fenlevex_failure));
            failedResponse.userMessage = failedResponse.errorMessage;
            notifyServerConnectionListeners(FenlevexErrorCode.NETWORK_OFFLINE, failedResponse);
        }

        try {

            if (request.requiresLogin()) {
                executeWithErrorHandling(request, listener);
            } else {
                executeWithoutRetry(request, listener);
            }

        } catch (RuntimeException runtimeException) {
            Log.e("ServerConnection_", "A runtime exception was thrown while executing code in a runnable", runtimeException);
            // Passing null for both body and status makes the listener receive UNKNOWN with the
            // localized "request failed" text.
            notifyFailed(listener, null, null);
            notifyNetworkFailure();
        }
    }

    /**
     * True only when there is an active network that is connected or connecting and the REST
     * client has been injected.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && fenlevexClient != null;
    }

    /**
     * Path for requests that need a session. A transport failure (RestClientException) or a server
     * error is reported to the listener only while the stored loggedIn flag exists. A 401 triggers
     * one re-login and exactly one more try of the same request. Answers 502, 503 and 410 go only
     * to the connection listeners, and the request's own listener gets no callback for them.
     */
    private <D> void executeWithErrorHandling(Request<D> request, ResponseListener<D> listener) {
        try {
            notifySuccess(listener, request.execute(fenlevexClient));
        } catch (RestClientException e) {
            if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                Log.w(LOG_TAG, e.getMessage(), e);
            }

            // While the user is not marked as logged in, the failure is only logged and the
            // listener is never called.
            if (userPref.loggedIn().exists()) {
                notifyFailed(listener, null, null);
            }
        } catch (ServerException e) {

            // Failures while handling the error are reported like a first failure.
            try {
                if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                    Log.w(LOG_TAG, e.getMessage(), e);
                }

                final FailedResponseDTO failedResponse = e.getFailedResponse();
                // An error body carrying the network-offline code sends the network failure
                // notices and ends here without calling the request's listener.
                if (failedResponse != null && (FenlevexErrorCode.NETWORK_OFFLINE.code == failedResponse.errorCode)) {
                    notifyNetworkFailure();
                    return;
                }

                // After a 401 the stored credentials are used to log in again and the request runs
                // once more; if that second try fails, the exception is caught by the handlers
                // below, so there is no further retry.
                if (e.getDetails() == HttpStatus.UNAUTHORIZED) {
                    reauthenticate(e);
                    notifySuccess(listener, request.execute(fenlevexClient));
                } else if (e.getDetails() == HttpStatus.SERVICE_UNAVAILABLE || e.getDetails() == HttpStatus.BAD_GATEWAY) {
                    FailedResponseDTO failedResponseDTO = e.getFailedResponse();
                    notifyMaintenanceMode(failedResponseDTO);
                } else if (e.getDetails() == HttpStatus.GONE) {
                    // Client is too old to talk to the Fenlevex API
                    notifyObsoleteProtocol();
                } else {
                    // Any other status is rethrown to the inner catch for ServerException below,
                    // which reports the body and status to the listener.
                    throw e;
                }
            } catch (RestClientException restClientException) {
                if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                    Log.w(LOG_TAG, restClientException.getMessage(), restClientException);
                }

                if (userPref.loggedIn().exists()) {
                    notifyFailed(listener, null, null);
                }
            } catch (ServerException serverException) {
                if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                    Log.w(LOG_TAG, serverException.getMessage(), serverException);
                }

                // For example, a 400 with body errorCode 201 reaches the listener as BAD_ARGUMENTS
                // with the server's messages, provided the loggedIn flag exists.
                if (userPref.loggedIn().exists()) {
                    notifyFailed(listener, serverException.getFailedResponse(), serverException.getDetails());
                }
            }
        }

    }

    /**
     * Logs in again with the stored credentials.
     * Login failures are rethrown only while the user is marked as logged in;
     * a failed login on an unauthorized request also notifies the connection listeners.
     *
     * @param e original server exception
     */
    private void reauthenticate(ServerException e) {
        try {
            String authType = userPref.loginType().get();

            // A login type of "facebook" logs in again with the stored Facebook token; any other
            // type uses the stored username, email and password together.
            if (authType.equals("facebook")) {
                String accessToken = userPref.facebookToken().get();
                new LoginWithFacebookRequest(accessToken).execute(fenlevexClient);
            } else {
                String username = userPref.username().get();
                String email = userPref.email().get();
                String password = userPref.password().get();

                new LoginUserRequest(email, username, password).execute(fenlevexClient);
            }

        } catch (ServerException serverException) {

            // The caller only invokes this after a 401, so a failed re-login from there always
            // notifies the connection listeners of the login retry error.
            if (e.getDetails() == HttpStatus.UNAUTHORIZED) {
                notifyLoginRetryError();
            }

            // The original 401 exception, not the login failure, is rethrown while logged in;
            // executeWithErrorHandling then reports it to the listener. When not logged in, it is
            // swallowed and the caller still retries the request.
            if (userPref.loggedIn().exists()) {
                throw e;
            }

        } catch (RestClientException restClientException) {
            // Transport errors during re-login are passed on only while logged in; otherwise they
            // are swallowed and the caller still retries the request.
            if (userPref.loggedIn().exists()) {
                throw restClientException;
            }
        }
    }

    /**
     * Path for requests that need no session: one attempt with no re-login. Unlike the login path,
     * failures reach the listener whether or not the loggedIn flag exists.
     */
    private <D> void executeWithoutRetry(Request<D> request, ResponseListener<D> listener) {
        try {
            notifySuccess(listener, request.execute(fenlevexClient));
        } catch (RestClientException e) {
            if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                Log.w(LOG_TAG, e.getMessage(), e);
            }
            notifyFailed(listener, null, null);
        } catch (ServerException e) {

            if (Utils.isLoggingEnabled(app, fenlevexClient)) {
                Log.w(LOG_TAG, e.getMessage(), e);
            }

            final FailedResponseDTO failedResponse = e.getFailedResponse();

            // Answers 502, 503 and 410 go only to the connection listeners and return early, so
            // the request's listener gets no callback for them.
            if (e.getDetails() == HttpStatus.SERVICE_UNAVAILABLE
                    || e.getDetails() == HttpStatus.BAD_GATEWAY) {
                notifyMaintenanceMode(failedResponse);
                return;
            } else if (e.getDetails() == HttpStatus.GONE) {
                // Client is too old to talk to the Fenlevex API
                notifyObsoleteProtocol();
                return;
            }

            // A network-offline error body sends the network failure notices, and then the
            // listener is still told of the failure below.
            if (failedResponse != null
                    && (FenlevexErrorCode.NETWORK_OFFLINE.code == failedResponse.errorCode)) {
                notifyNetworkFailure();
            }

            // For example, a 401 on this path reaches the listener as UNAUTHORIZED when the body
            // carries code 401, and as UNKNOWN when the body is missing.
            notifyFailed(listener, failedResponse, e.getDetails());
        }
    }

}
