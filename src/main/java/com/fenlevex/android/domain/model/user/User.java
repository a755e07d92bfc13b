/*
 * Holds the current account's profile, coinz, owned features, ad settings, roles, invitations,
 * games and system messages, and persists part of them through ORMLite. init must supply the
 * server connection and repository before any method that talks to the server. Server data flows
 * in through updateUser, which converts the DTO with ResponseFactory and hands everything to
 * applyUserData; that method overwrites state and fires notifyModelRefresh. Requests such as
 * refresh, changeEmail or requestLogout report back through UserLoginListener and
 * UserDetailsListener callbacks. An id of Long.MIN_VALUE means logged out, and logout restores it.
 */
package com.fenlevex.android.domain.model.user;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.evdevio.fenlevex.protocol.response.structs.AdProfileDTO;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.DatabaseRepository;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.game.GameOverview;
import com.fenlevex.android.domain.model.game.GameOverview.GameState;
import com.fenlevex.android.domain.model.messages.MatchMakingCompleted;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.messages.SentInvitation;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.store.Feature;
import com.fenlevex.android.server.ResponseFactory;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.server.response.MyUserResponseDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "user")
public class User extends AbstractModel<ModelListener> {

    /**
     * Callbacks for the outcome of profile change requests. Each notify method below calls one of
     * these on every registered listener, in registration order.
     */
    public interface UserDetailsListener {

        void onQuestionLanguageChanged(QuestionLanguage language);

        void onQuestionLanguageChangeFailed(String message);

        void onProfileImageChanged();

        void onProfileImageChangedError(FenlevexErrorCode error, String message, String data);

        void onPasswordChangedError(FenlevexErrorCode error, String message, String data);

        void onPasswordChanged();

        void onEmailChanged();

        void onEmailExists(String email);
    }

    /**
     * Callbacks for session changes: refresh sends onLoggedIn and onGetMeError, and logout sends
     * onLoggedOut.
     */
    public interface UserLoginListener {

        void onLoggedIn();

        void onGetMeError();

        void onLoggedOut();
    }

    /**
     * Server timestamp from the last applied user data, taken from the DTO's ts; logout sets it
     * back to 0.
     */
    public long lastUpdated;
    /**
     * Unlike the next three lists, this one starts non-null. applyUserData and logout replace it
     * with another list rather than clearing it.
     */
    public LinkedList<ReceivedInvitation> receivedInvitations = new LinkedList<>();
    /**
     * These three lists are neither persisted nor initialised, so they stay null until
     * applyUserData or logout sets them. The lazy getters below avoid handing out null.
     */
    public List<SentInvitation> sentInvitations;
    public List<MatchMakingCompleted> completedMatchmakings;
    public List<GameOverview> gameOverviews;
    // Long.MIN_VALUE marks a user that is not logged in
    @DatabaseField(id = true)
    public long id = Long.MIN_VALUE;
    @DatabaseField
    public String name;
    @DatabaseField(canBeNull = true)
    public String email;
    @DatabaseField(canBeNull = true)
    public String pic;
    @DatabaseField(canBeNull = true)
    public String qLang;
    @DatabaseField(canBeNull = true)
    public String qlc;
    // ADSPROFILE
    @DatabaseField
    public boolean showQuizvertizingAd;
    @DatabaseField
    public boolean showInterstitialAd;
    @DatabaseField
    public boolean showBannerAd;
    @DatabaseField
    public boolean showInGameAd;
    @DatabaseField
    public boolean allowRewardedVideoAd;
    @DatabaseField
    public boolean showBootupAd;
    /**
     * Feature ids the user owns, stored as one serialized column. applyUserData replaces its
     * contents with the DTO's fs, and logout empties it.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private final HashSet<Integer> ownedFeatures = new HashSet<>();
    /**
     * Not persisted; addOwnedPack adds ids, and neither logout nor applyUserData clears it.
     */
    private final HashSet<Long> ownedPacks = new HashSet<>();
    /**
     * Coin balance. It is persisted, overwritten by the server value in applyUserData, and changed
     * locally by spendCoinz and addCoinz.
     */
    @DatabaseField
    private int coinz;
    /**
     * Listeners keep their registration order. add does not reject duplicates, and remove drops
     * only the first match.
     */
    final List<UserLoginListener> loginListeners = new ArrayList<>();
    private final List<UserDetailsListener> detailsListeners = new ArrayList<>();
    /**
     * Replaced as a whole on each applyUserData; nextSystemMessage walks it in order.
     */
    private LinkedList<SystemMessage> systemMessages = new LinkedList<>();
    /**
     * Ids already handed out by nextSystemMessage. The set survives applyUserData and logout, so
     * this instance never returns a message with the same id again.
     */
    private final HashSet<Long> seenSystemMessages = new HashSet<>();
    /**
     * Ids recorded by markInvitationSeen, which nextReceivedInvitation skips; the set also
     * survives applyUserData and logout.
     */
    private final HashSet<Long> seenInvitations = new HashSet<>();
    private ServerConnection serverConnection;
    private DatabaseRepository repository;
    /**
     * The earlier snapshot of game overviews that isGameStateChanged compares against. It is null
     * until cacheGameOverviews or setKnownGames runs.
     */
    private List<GameOverview> knownGames;
    /**
     * Taken by reference from the DTO's rs, so clearGuestFlag edits that same list; null until
     * user data is applied.
     */
    private List<String> roles;
    /**
     * Marks an explicit login in progress. While it is set, refresh reports a failure to login
     * listeners even for a logged-in user, and it resets the flag afterwards.
     */
    boolean loggingIn = false;

    /**
     * Must run before refresh, logout, updateUser or any change request, because they all use
     * serverConnection. The repository is used only by cacheGameOverviews.
     */
    public void init(ServerConnection serverConnection, DatabaseRepository databaseRepository) {
        this.serverConnection = serverConnection;
        this.repository = databaseRepository;
    }

    public void addDetailsListener(UserDetailsListener detailsListener) {
        detailsListeners.add(detailsListener);
    }

    public void removeDetailsListener(UserDetailsListener detailsListener) {
        detailsListeners.remove(detailsListener);
    }

    public void addLoginListener(UserLoginListener loginListener) {
        loginListeners.add(loginListener);
    }

    public void removeLoginListener(UserLoginListener loginListener) {
        loginListeners.remove(loginListener);
    }

    /**
     * Lazy creation means the getter never returns null. The list it returns is the live field, so
     * a later applyUserData or logout puts a different list in its place.
     */
    public List<SentInvitation> getSentInvitations() {
        if(sentInvitations == null) {
            sentInvitations = new ArrayList<>();
        }
        return sentInvitations;
    }

    public List<ReceivedInvitation> getReceivedInvitations() {
        return receivedInvitations;
    }

    public List<MatchMakingCompleted> getMatchMakings() {
        if(completedMatchmakings == null) {
            completedMatchmakings = new ArrayList<MatchMakingCompleted>();
        }
        return completedMatchmakings;
    }

    public List<GameOverview> getGameOverviews() {
        if(gameOverviews == null) {
            gameOverviews = new ArrayList<>();
        }
        return gameOverviews;
    }

    /**
     * Looks the feature up by its id, so it counts as owned only if that id came from the server's
     * fs list or from addFeature.
     */
    public boolean hasFeature(Feature feature) {
        return ownedFeatures.contains(feature.getFeatureId());
    }

    public int getCoinz() {
        return coinz;
    }

    /**
     * An equal balance counts as affordable: with 10 coinz, a cost of 10 gives true and a cost of
     * 11 gives false.
     */
    public boolean canAfford(int cost) {
        return coinz >= cost;
    }

    /**
     * No balance check is done here, so canAfford is the separate test; listeners are notified
     * after the change.
     */
    public void spendCoinz(int amount) {
        coinz -= amount;
        notifyModelRefresh();
    }

    public void addCoinz(int amount) {
        coinz += amount;
        notifyModelRefresh();
    }

    public boolean isLoggedIn() {
        return id != Long.MIN_VALUE;
    }

    /**
     * Local reset only, with no server call; requestLogout wraps it. Cookies are cleared before
     * login listeners hear onLoggedOut, and the model refresh fires last. ownedPacks, roles, qlc,
     * system messages, ad flags, knownGames and the seen-id sets are left unchanged.
     */
    public void logout() {
        id = Long.MIN_VALUE;
        // name and pic become empty strings while email becomes null, so readers must handle both
        // forms.
        name = "";
        email = null;
        pic = "";
        ownedFeatures.clear();
        gameOverviews = new ArrayList<GameOverview>();
        sentInvitations = new ArrayList<SentInvitation>();
        receivedInvitations = new LinkedList<ReceivedInvitation>();
        completedMatchmakings = new ArrayList<MatchMakingCompleted>();
        lastUpdated = 0;
        qLang = "";
        coinz = 0;
        serverConnection.clearCookies();
        for (UserLoginListener userLoginListener : loginListeners) {
            userLoginListener.onLoggedOut();
        }
        notifyModelRefresh();
    }

    /**
     * Each notify method walks the live listener list, so a listener must not add or remove
     * listeners from inside its callback.
     */
    protected void notifyQuestionLanguageChanged(QuestionLanguage questionLanguage) {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onQuestionLanguageChanged(questionLanguage);
        }
    }

    protected void notifyQuestionLanguageChangeFailed(String message) {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onQuestionLanguageChangeFailed(message);
        }
    }

    protected void notifyProfileImageChanged() {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onProfileImageChanged();
        }
    }

    protected void notifyProfileImageChangedError(FenlevexErrorCode error, String message, String data) {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onProfileImageChangedError(error, message, data);
        }
    }

    protected void notifyPasswordChangedError(FenlevexErrorCode error, String message, String data) {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onPasswordChangedError(error, message, data);
        }
    }

    protected void notifyPasswordChanged() {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onPasswordChanged();
        }
    }

    protected void notifyEmailExists(String email) {
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onEmailExists(email);
        }
    }

    public void addOwnedPack(long packId) {
        ownedPacks.add(packId);
    }

    public void addFeature(Feature feature) {
        ownedFeatures.add(feature.getFeatureId());
        notifyModelRefresh();
    }

    /**
     * Detail listeners hear onEmailChanged before the general model refresh.
     */
    protected void updateEmail(String newEmail) {
        email = newEmail;
        for (UserDetailsListener detailsListener : detailsListeners) {
            detailsListener.onEmailChanged();
        }
        notifyModelRefresh();
    }

    /**
     * Set all of the user data to the specified object
     */
    protected void applyUserData(MyUserResponseDTO myUserResponseDTO, List<GameOverview> gameOverviews, List<SentInvitation> sentInvitations, LinkedList<ReceivedInvitation> receivedInvitations, List<MatchMakingCompleted> completedMatchmakings, AdProfileDTO adProfileDTO) {
        // Overwrites the user fields from the server data. The list arguments are stored as given,
        // not copied, and the DTO's feature ids replace the owned set.
        id = myUserResponseDTO.id;
        name = myUserResponseDTO.name;
        email = myUserResponseDTO.email;
        pic = myUserResponseDTO.pic;

        ownedFeatures.clear();
        ownedFeatures.addAll(myUserResponseDTO.fs);

        this.sentInvitations = sentInvitations;
        this.receivedInvitations = receivedInvitations;
        this.completedMatchmakings = completedMatchmakings;
        lastUpdated = myUserResponseDTO.ts;
        qLang = myUserResponseDTO.qLang;
        coinz = myUserResponseDTO.c;
        // System messages are rebuilt from the DTO on every call, while seenSystemMessages still
        // holds the ids already shown.
        systemMessages = ResponseFactory.toSystemMessages(myUserResponseDTO.sysMsgs);
        this.gameOverviews = gameOverviews;

        this.qlc = myUserResponseDTO.qlc;

        // If the response has no ad profile, defaults apply: quizvertizing, banner, in-game and
        // interstitial ads are on, and the rewarded video and bootup ad are off.
        if(adProfileDTO != null) {
            // ADSPROFILE
            this.showQuizvertizingAd = adProfileDTO.q;
            this.showBannerAd = adProfileDTO.b;
            this.showInGameAd = adProfileDTO.g;
            this.showInterstitialAd = adProfileDTO.i;
            this.allowRewardedVideoAd = adProfileDTO.r;
            this.showBootupAd = adProfileDTO.s;
        } else {
            this.showQuizvertizingAd = true;
            this.showBannerAd = true;
            this.showInGameAd = true;
            this.showInterstitialAd = true;
            this.allowRewardedVideoAd = false;
            this.showBootupAd = false;
        }

        roles = myUserResponseDTO.rs;
        // A single refresh after every field is set, so listeners are not told of a half-applied
        // user.
        notifyModelRefresh();
    }

    /**
     * Afterwards knownGames and gameOverviews point at the same list. A later applyUserData puts a
     * new list into gameOverviews and leaves knownGames as the old snapshot for
     * isGameStateChanged. getGameOverviews first creates an empty list if none exists.
     */
    public void cacheGameOverviews() {
        knownGames = getGameOverviews();
        repository.syncGameOverviews(getGameOverviews());
    }

    /**
     * The user data the server sends names no linked social network account, so the user model
     * never knows of one; callers ask the server (TangoHelper asks for the Tango id).
     */
    public boolean isSocialAccountLinked() {
        return false;
    }

    /**
     * Null roles count as not a guest; the match is on the exact string "guest".
     */
    public boolean isGuest() {
        return getRoles() != null && getRoles().contains("guest");
    }

    /**
     * A guest just became a registered user.
     */
    public void clearGuestFlag() {
        // Edits roles in place and removes one "guest" entry; nothing happens when roles is null.
        if (roles != null) {
            roles.remove("guest");
        }
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    /**
     * This method starts a call to get the users account data.
     */
    public void refresh() {
        // Logged-in state is captured before the request so the callbacks can tell a fresh login
        // from a routine refresh.
        final boolean wasLoggedIn = isLoggedIn();
        serverConnection.getMe(this, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // onLoggedIn fires only when the user was logged out at the start and is logged in
                // when success arrives. Example: an id of Long.MIN_VALUE before the call and a
                // real id afterwards triggers it, while a refresh of a user who was already logged
                // in stays silent.
                if (!wasLoggedIn && isLoggedIn()) {
                    for (UserLoginListener loginListener : loginListeners) {
                        loginListener.onLoggedIn();
                    }
                }
                // The flag is cleared on both paths, so it covers a single request.
                loggingIn = false;
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                // A failure is reported when the user was logged out at the start or a login was
                // flagged with setLoggingIn(true). A failing background refresh of a logged-in
                // user is not reported.
                if (!wasLoggedIn || loggingIn) {
                    for (UserLoginListener loginListener : loginListeners) {
                        loginListener.onGetMeError();
                    }
                }
                loggingIn = false;
            }
        });
    }

    public void changeEmail(final String email) {
        serverConnection.changeEmail(email, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                updateEmail(email);
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                // Only USER_EXISTS reaches listeners, as onEmailExists; any other error is dropped
                // and email stays unchanged.
                if (error == FenlevexErrorCode.USER_EXISTS) {
                    notifyEmailExists(email);
                }
            }
        });
    }

    /**
     * This method initiates a call to change the users password.
     *
     * @param password Password.
     */
    public void changePassword(String password) {
        // Both outcomes go only to detail listeners; no field of this user changes.
        serverConnection.changePassword(password, new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void response) {
                notifyPasswordChanged();
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                notifyPasswordChangedError(error, message, data);
            }
        });
    }

    /**
     * This method initiates a call to change the users profile picture.
     *
     * @param imageData Data.
     */
    public void changeProfileImage(byte[] imageData) {
        serverConnection.changeProfileImage(imageData, new ResponseListener<Void>() {

            @Override
            public void onSuccess(Void response) {
                notifyProfileImageChanged();
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                notifyProfileImageChangedError(error, message, data);
            }
        });
    }

    /**
     * This method initiates a call to set the question language.
     *
     * @param questionLanguage The question language.
     */
    public void changeQuestionLanguage(final QuestionLanguage questionLanguage) {
        // Only the language code is sent. On success listeners are told, but qLang keeps its old
        // value until user data is applied again.
        serverConnection.changeQuestionLanguage(questionLanguage.code, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                notifyQuestionLanguageChanged(questionLanguage);
            }

            @Override
            public void onFailed(FenlevexErrorCode error, String message, String data, Map additional) {
                notifyQuestionLanguageChangeFailed(message);
            }
        });
    }

    /**
     * This method initiates the logout process. Ending the session on the server and then clearing all user data.
     */
    public void requestLogout() {
        // Local logout runs on either outcome, so the client ends logged out even when the server
        // call fails.
        serverConnection.logout(new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                logout();
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode error, String message, String data, Map additional) {
                logout();
            }
        });
    }

    /**
     * This method updates this your model using the supplied user data object.
     *
     * @param myUserResponseDTO The user object to set/update data from.
     */
    public void updateUser(MyUserResponseDTO myUserResponseDTO) {
        // Received invitations and completed matchmakings are built with serverConnection, so init
        // must have run first. applyUserData then stores everything and notifies once.
        List<SentInvitation> sentInvitations = ResponseFactory.toSentInvitations(myUserResponseDTO.sentInv);
        LinkedList<ReceivedInvitation> receivedInvitations = ResponseFactory.toReceivedInvitations(myUserResponseDTO.recInv, serverConnection);
        List<MatchMakingCompleted> completedMatchmakings = ResponseFactory.toMatchMakingCompleted(myUserResponseDTO.matchings, serverConnection);
        applyUserData(myUserResponseDTO, ResponseFactory.toGameOverviews(myUserResponseDTO.games), sentInvitations, receivedInvitations, completedMatchmakings, myUserResponseDTO.ap);
    }

    /**
     * Checks fixed feature ids directly instead of going through a Feature.
     */
    public boolean ownsFeatureOne() {
        return ownedFeatures.contains(1);
    }

    public boolean ownsFeatureTwo() {
        return ownedFeatures.contains(2);
    }

    public SystemMessage nextSystemMessage() {
        // Returns the first message in list order whose id has not been handed out yet and records
        // it at once, so each id is returned only once. Example: with unseen ids 5 and 6, calls
        // return 5, then 6, then null.
        for (SystemMessage systemMessage : systemMessages) {
            if (!seenSystemMessages.contains(systemMessage.id)) {
                seenSystemMessages.add(systemMessage.id);
                return systemMessage;
            }
        }
        return null;
    }

    /**
     * Unlike nextSystemMessage, this marks nothing, so the same invitation comes back on every
     * call until markInvitationSeen records its id.
     */
    public ReceivedInvitation nextReceivedInvitation() {
        for (ReceivedInvitation receivedInvitation : receivedInvitations) {
            if (!seenInvitations.contains(receivedInvitation.id)) {
                return receivedInvitation;
            }
        }
        return null;
    }

    public void markInvitationSeen(ReceivedInvitation invitation) {
        seenInvitations.add(invitation.id);
    }

    public void setKnownGames(List<GameOverview> knownGames) {
        this.knownGames = knownGames;
    }

    /**
     * knownGames must be set first, by cacheGameOverviews or setKnownGames, since the loop reads
     * it directly. A game id missing from the snapshot gives false; a known id gives true only if
     * its stored state differs from gameState.
     */
    public boolean isGameStateChanged(long gameId, GameState gameState) {
        for (GameOverview gameOverview : knownGames) {
            if (gameId == gameOverview.id) {
                return gameState != gameOverview.state;
            }
        }
        return false;
    }

    /**
     * Returns the live list, so any change a caller makes alters this user's roles.
     */
    public List<String> getRoles() {
        return roles;
    }
}
