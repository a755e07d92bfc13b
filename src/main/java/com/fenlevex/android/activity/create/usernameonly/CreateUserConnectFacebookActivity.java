/*
 * Lets a signing-up player link Facebook or skip it, then upgrades the guest account, logs into an
 * existing Facebook-linked account, or, when associateOnly is set, only links Facebook before
 * starting a new game. Control moves through asynchronous callbacks: Facebook login, fetching the
 * Facebook user, a server search by Facebook id, optional dialogs, an email uniqueness check, and
 * finally account creation or login. Success ends in onUserLoggedIn, which saves preferences and
 * requests a user refresh; onModelRefresh starts the game when that refresh arrives. The fields
 * email, accessToken and facebookUser carry state between these steps.
 */
package com.fenlevex.android.activity.create.usernameonly;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.create.CreateUserFreeCoinzActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.activity.newgame.NewGameActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.fb.FacebookClosure;
import com.fenlevex.android.fb.FacebookHelper;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.tango.TangoHelper;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class CreateUserConnectFacebookActivity extends FenlevexActivity implements ModelListener, User.UserLoginListener {

    /**
     * When true, no account is created. The click handler, the search result handler and
     * onModelRefresh all branch on it.
     */
    @Extra
    boolean associateOnly;

    /**
     * The chosen name sent to upgradeGuestUser and saved by onUserLoggedIn; startGame later
     * overwrites the saved name with the server's user.name.
     */
    @Extra
    String username;

    @Bean
    ClientStateHandler clientStateHandler;

    // both buttons are kept at the width of the wider one,
    // so we keep track of their widths once they have been laid out
    int noFacebookButtonWidth = 0;
    int facebookButtonWidth = 0;

    // passed on when registering the user
    private boolean spammable;

    @ViewById
    BasicMenu menu;

    @ViewById
    StandardDialogHandler standardDialog;

    @ViewById
    Button facebookButton;

    @ViewById
    Button noFacebookButton;

    @Bean
    FacebookHelper facebookHelper;

    @Bean
    UserDatabase userDatabase;

    // user object for access to email and similar
    private User user;

    @Pref
    UserPref_ userPref;

    // facebook credentials to log in with
    GraphUser facebookUser;
    /**
     * Null when Facebook gave no usable address or the address is already taken; a null email
     * makes checkIfEmailIsInUse skip the server check.
     */
    String email;
    /**
     * Set only after a successful fetchMe; when non-null it is linked to the account after
     * creation and gives the facebook login type.
     */
    String accessToken;

    // set once a user refresh has been requested
    boolean userRefreshCalled = false;

    // the stored user name from before this login, read in startGame
    private String previousUserName;

    @Bean
    TangoHelper tangoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics.trackGameFinished();

        // The user must be set here because onResume registers this screen as its listener.
        user = userDatabase.getUser();
        super.onCreate(savedInstanceState);

        // no refresh requested yet
        userRefreshCalled = false;
    }

    @AfterViews
    void init() {
        adjustButtons();
    }

    private void adjustButtons() {
        // Both widths stay 0 until each button has been laid out. Once both are known, the
        // narrower button is widened to match the wider, so 120 and 180 both become 180. setWidth
        // lays them out again; once they are equal nothing asks for another layout.
        facebookButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        facebookButtonWidth = facebookButton.getWidth();
                        if (noFacebookButtonWidth != 0 && facebookButtonWidth != 0) {
                            if (noFacebookButtonWidth < facebookButtonWidth) {
                                noFacebookButton.setWidth(facebookButtonWidth);
                                noFacebookButtonWidth = facebookButtonWidth;
                            } else if (noFacebookButtonWidth > facebookButtonWidth) {
                                facebookButton.setWidth(noFacebookButtonWidth);
                                facebookButtonWidth = noFacebookButtonWidth;
                            }
                        }
                    }
                });

        noFacebookButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Mirror of the listener above with the two buttons swapped, so whichever
                        // button is laid out second does the matching.
                        noFacebookButtonWidth = noFacebookButton.getWidth();
                        if (noFacebookButtonWidth != 0 && facebookButtonWidth != 0) {
                            if (noFacebookButtonWidth < facebookButtonWidth) {
                                noFacebookButton.setWidth(facebookButtonWidth);
                                noFacebookButtonWidth = facebookButtonWidth;
                            } else if (noFacebookButtonWidth > facebookButtonWidth) {
                                facebookButton.setWidth(noFacebookButtonWidth);
                                facebookButtonWidth = noFacebookButtonWidth;
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // set the menu title
        String title = this.getResources().getString(R.string.title_connect_to_facebook);
        menu.setTitle(title);
        menu.hideAllCoinzStuff();

        tangoHelper.linkAccount(null);
    }

    @Click
    void back() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        // The model listener is registered only while resumed, so a refresh that finishes while
        // the screen is paused never reaches onModelRefresh.
        user.addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        user.removeListener(this);
        super.onPause();
    }

    @Click
    public void continueWithoutFacebookClicked() {
        // yes: we've been here
        userPref.skipFacebookPref().put(true);
        // Passed to upgradeGuestUser in createAccount.
        spammable = false;

        // When only associating, no account is created, so the flow goes straight to a new game.
        if (associateOnly) {
            continueStartNewGame();
        } else {
            createAccount();
        }
    }

    @Click
    public void connectToFacebookClicked() {
        // Three asynchronous steps follow: Facebook login, fetching the Facebook user, then the
        // server lookup in checkIfFacebookConnected. The spinner shown before fetchMe is hidden on
        // fetch failure or by later steps.
        facebookHelper.loginWithEmail(new FacebookClosure<Void>() {

            @Override
            public void onSuccess(Void object) {
                standardDialog.showSpinner(getString(R.string.spinner_fetching_user_information));
                facebookHelper.fetchMe(new FacebookClosure<GraphUser>() {
                    @Override
                    public void onSuccess(final GraphUser object) {
                        // A successful fetch that returns no user is treated as an error and shows
                        // the default Facebook failure message.
                        if (object == null) {
                            onHandleError(null);
                        } else {
                            // well, sort of been here
                            userPref.skipFacebookPref().put(true);

                            facebookUser = object;
                            Session session = Session.getActiveSession();
                            accessToken = session.getAccessToken();
                            // getFacebookEmail drops Facebook proxy addresses, so email can be
                            // null even though Facebook returned an address.
                            email = getFacebookEmail(facebookUser);
                            userPref.facebookToken().put(session.getAccessToken());

                            checkIfFacebookConnected(accessToken);
                        }
                    }

                    @Override
                    public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                        standardDialog.hideSpinner();
                        Toast.makeText(getApplication(), getString(R.string.dialog_message_facebook_fetch_me_failed), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(SessionState state, Exception exception, FacebookRequestError error) {
                // cancellation does not imply an error
                if (exception != null && exception instanceof FacebookOperationCanceledException) {
                    // do nothing
                } else {
                    Toast.makeText(getApplication(), getString(R.string.dialog_message_facebook_fetch_me_failed), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void checkIfFacebookConnected(final String accessToken) {
        // ensure connection
        if (serverConnection.isOnline()) {
            standardDialog.showSpinner(getString(R.string.spinner_fetching_user_information));
            // The query is "fbid:" plus the Facebook id. An empty result means no account is
            // linked to that id yet, and otherwise the first match's name is shown in the prompt.
            serverConnection.searchUsers("fbid:" + facebookUser.getId(), new ResponseListener<List<Opponent>>() {

                @Override
                public void onSuccess(List<Opponent> result) {
                    if (associateOnly) {
                        // user wants to associate
                        if (result.isEmpty()) {
                            // no account uses this facebook id yet
                            checkIfEmailIsInUseAssociateOnly();
                        } else {
                            // an account already uses this facebook id,
                            // ask if it should be associated with the player at hand
                            showAskUserIfTheyWantToUseFacebookHere(accessToken, result.iterator().next().name);
                        }
                    } else {
                        if (result.isEmpty()) {
                            // no account uses this facebook id yet, sign up
                            standardDialog.hideSpinner();
                            checkIfEmailIsInUse();
                        } else {
                            // an account already uses this facebook id,
                            // ask which account to use
                            showAskUserWhichAccountToUseDialog(accessToken);
                        }
                    }
                }

                @Override
                public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
                    // onHandleError falls back to the default Facebook failure message when text
                    // is null.
                    onHandleError(text);
                }
            });
        }
    }

    protected void checkIfEmailIsInUseAssociateOnly() {
        // Runs only when the local user has no email. Both outcomes lead to a new game, and on
        // failure the Facebook email is passed to changeEmail first.
        if (TextUtils.isEmpty(user.email)) {
            // check if the email is already in use
            serverConnection.checkEmailExists(email, new ResponseListener<EmailExistsResponse>() {

                @Override
                public void onSuccess(EmailExistsResponse result) {
                    continueStartNewGame();
                }

                @Override
                public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
                    // The null listener means the result of changeEmail is ignored.
                    serverConnection.changeEmail(email, null);
                    continueStartNewGame();
                }
            });
        } else {
            continueStartNewGame();
        }
    }

    final void showAskUserIfTheyWantToUseFacebookHere(final String accessToken, final String name) {
        // Yes links the Facebook token to the current player before the email step, and a failed
        // link stops the flow with a toast; No skips linking but still runs the email step.
        standardDialog.showDialog(getString(R.string.dialog_associate_facebook_with_player, name),
                getString(R.string.button_yes), getString(R.string.button_no),
                new StandardDialogHandler.DialogListener() {

                    @Override
                    public void onYes() {
                        standardDialog.showSpinner(null);

                        // associate this user with facebook
                        serverConnection.associateWithFacebook(accessToken, new ResponseListener<Void>() {

                            @Override
                            public void onSuccess(Void result) {
                                checkIfEmailIsInUseAssociateOnly();
                            }

                            @Override
                            public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
                                Toast.makeText(getApplication(), getString(R.string.dialog_message_facebook_fetch_me_failed), Toast.LENGTH_LONG).show();
                                standardDialog.hideSpinner();
                            }
                        });
                    }

                    @Override
                    public void onNo() {
                        checkIfEmailIsInUseAssociateOnly();
                    }

                    @Override
                    public void onClose() {

                    }
                });
    }

    final void continueStartNewGame() {
        // yes, we've been here
        userPref.skipFacebookPref().put(true);

        // The screen closes first, then the new game screen starts with request code 0, which
        // handleOnActivityResult ignores because it only acts on 183.
        finish();
        NewGameActivity_.intent(this).startForResult(0);
    }

    final void checkIfEmailIsInUse() {
        if (email == null) {
            // no email to check, e.g. when not connecting to facebook
            createAccount();
        } else {
            // ensure email is unique
            standardDialog.showSpinner(getString(R.string.spinner_fetching_user_information));
            serverConnection.checkEmailExists(email, checkEmailExists);
        }
    }

    final void showFreeCoinzActivity() {
        // Request code 183 is the one handleOnActivityResult forwards to this screen's caller;
        // facebookLogin is true only when a Facebook user was fetched.
        CreateUserFreeCoinzActivity_.intent(this)
                .email(email)
                .username(username)
                .accessToken(accessToken)
                .facebookLogin(facebookUser != null)
                .startForResult(183);
    }

    /**
     * The server reports an email that is taken as success and an unused one as a FILE_NOT_FOUND
     * failure. Any other failure is shown as an email check error.
     */
    private final ResponseListener<EmailExistsResponse> checkEmailExists = new ResponseListener<EmailExistsResponse>() {

        @Override
        public void onSuccess(EmailExistsResponse result) {
            // email is already used, stay anonymous
            standardDialog.hideSpinner();
            // Clearing the email lets the upgrade go ahead without an address, and onUserLoggedIn
            // then saves no email and records the facebook or username login type.
            email = null;
            createAccount();
        }

        @Override
        public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
            if (error == ServerConnection.FenlevexErrorCode.FILE_NOT_FOUND) {
                standardDialog.hideSpinner();

                // email is not used
                if (app.hasFirstOffer() || app.hasSecondOffer() || app.hasThirdOffer()) {
                    createAccount();
                }
                else if (app.hasFreeCoinzOffer()) {
                    showFreeCoinzActivity();
                }
            } else {
                onHandleError(getString(R.string.dialog_message_email_check_failed));
                standardDialog.hideSpinner();
            }
        }
    };

    final void createAccount() {
        standardDialog.showSpinner(R.string.username_creating);

        // A stored guest id is a precondition: a negative value aborts with a RuntimeException
        // before any request is sent.
        long userId = userPref.userId().get();
        if (userId < 0) {
            throw new RuntimeException("User id was negative!");
        }

        serverConnection.upgradeGuestUser(userId, username, email, spammable, new ResponseListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                analytics.trackGuestUserConverted();

                // associate the facebook token, if any
                if (accessToken != null) {
                    // The null listener ignores the result of linking, so login continues whether
                    // or not the link succeeds.
                    serverConnection.associateWithFacebook(accessToken, null);
                }

                onUserLoggedIn();
            }

            @Override
            public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
                standardDialog.hideSpinner();
                onHandleError(text);
            }
        });
    }

    /**
     * Used when the player picks the existing Facebook-linked account. Success goes through the
     * same onUserLoggedIn path as a newly upgraded account.
     */
    public final ResponseListener<LoginUserResponse> facebookLoginResponseListener =
            new ResponseListener<LoginUserResponse>() {
                @Override
                public void onSuccess(LoginUserResponse result) {
                    onUserLoggedIn();
                }

                @Override
                public void onFailed(ServerConnection.FenlevexErrorCode error, String domain, String text, Map<String, Object> data) {
                    standardDialog.hideSpinner();
                    onHandleError(text);
                }
            };

    final void showAskUserWhichAccountToUseDialog(final String accessToken) {
        standardDialog.showDialog(getString(R.string.dialog_message_facebook_card_already_in_use),
                getString(R.string.button_yes), getString(R.string.button_no),
                new StandardDialogHandler.DialogListener() {

                    @Override
                    public void onYes() {
                        Utils.initServerConnection(serverConnection, getApplicationContext());
                        standardDialog.showSpinner(getString(R.string.spinner_logging_into_facebook));
                        serverConnection.loginWithFacebook(accessToken, facebookLoginResponseListener);
                    }

                    @Override
                    public void onNo() {
                        // Declining keeps the current guest account. accessToken is still set, so
                        // createAccount links this Facebook token to the upgraded account.
                        checkIfEmailIsInUse();
                    }

                    @Override
                    public void onClose() {
                    }
                });
    }

    final void onUserLoggedIn() {
        // Saves the in-memory user's id, then keeps the old stored name in previousUserName before
        // overwriting it, so startGame can move client state.
        userPref.userId().put(user.id);
        userPref.loggedIn().put(true);
        previousUserName = userPref.username().get();
        userPref.username().put(username);

        userPref.email().put(email);

        // The login type is picked in this order: a Facebook token gives facebook, otherwise a
        // non-null email gives email, otherwise username. For example, a player who skipped
        // Facebook is saved as username.
        if (accessToken != null) {
            userPref.loginType().put("facebook");
        } else if (email != null) {
            userPref.loginType().put("email");
        } else {
            userPref.loginType().put("username");
        }

        registerDevice();

        // The refresh result arrives through onModelRefresh, which acts only once
        // userRefreshCalled has been set below.
        user.refresh();
        clientStateHandler.setTutorialCompleted();

        // a user refresh has now been requested
        userRefreshCalled = true;
    }

    final String getFacebookEmail(GraphUser graphUser) {
        String email = (String) graphUser.getProperty("email");
        // facebook proxy addresses are not used
        if (email != null && !email.trim().equals("") && email.contains("@facebook.com")) {
            email = null;
        }
        return email;
    }

    /**
     * Runs on a background thread. Push counts as enabled when the preference is unset, and an
     * empty registration id means the device is not registered yet. Any Throwable is swallowed, so
     * the preference stays unchanged if one is thrown before the final put.
     */
    @Background
    void registerDevice() {
        try {
            // should we do GCM?
            if (userPref.pushEnabled().getOr(true)) {
                // check device and manifest, then register if not registered yet
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                String regid = GCMRegistrar.getRegistrationId(this);
                if (regid.equals("")) {
                    GCMRegistrar.register(this, app.getGcmSenderId());
                } else {
                    Log.d("Quiz", "Already registered");
                }
                userPref.pushEnabled().put(true);
            }
        }
        catch (Throwable ex) {
            // we do not care if it throws an exception. it can't be helped.
        }
    }

    @Override
    protected void handleOnBackPressed() {
        // The caller receives -2 to show that the player backed out of this screen.
        setResult(-2);
        finish();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // A -2 result means the child screen was backed out of, so this screen stays open. Any
        // other result from request 183 is passed on to this screen's caller and this screen
        // closes.
        if (resultCode != -2) {
            // see if we're from free coinz activity
            if (requestCode == 183) {
                setResult(resultCode, data);

                finish();
            }
        }
    }

    @UiThread
    public void showToast(int resource) {
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(getApplication(), getString(resource), duration);
        toast.show();
    }

    void onHandleError(String msg) {
        if (msg == null) {
            // This fallback text is shown when fetchMe returns no user and when a server failure
            // carries no message text.
            msg = getString(R.string.dialog_message_facebook_fetch_me_failed);
        }

        standardDialog.showOKDialog(msg, null);
    }

    // =================================================================================================================
    // model listener - when user refresh has completed, start the game!
    // =================================================================================================================

    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        // start fenlevex game if user refresh has been called
        if (model == user && user.id != Long.MIN_VALUE && userRefreshCalled) {
            // All three conditions above must hold: the refreshed model is this user, its id is
            // not Long.MIN_VALUE, and onUserLoggedIn has asked for the refresh; other refreshes
            // are ignored. Outside associate-only mode any Facebook token is sent to
            // associateWithFacebook and the result is ignored.
            if (accessToken != null && !associateOnly) {
                serverConnection.associateWithFacebook(accessToken, null);
            }

            // ---- CONTINUE TO GAME ----
            startGame();
        }
    }

    private void startGame() {
        analytics.identifyUser(user);
        analytics.setHasPassword(false);
        // Read in onUserLoggedIn before it is overwritten, so the old client state can be moved
        // from the previous name to the new one.
        String lastUserName = previousUserName;
        // The saved name now takes the server's user.name, replacing the name written in
        // onUserLoggedIn.
        userPref.username().put(user.name);

        // we don't need to be notified of the user anymore
        user.removeLoginListener(this);

        // set launch result code
        setResult(220);

        // finish activity
        finish();

        // This runs after finish(), which only schedules the close, so the handler still moves
        // client state from the name saved before login to the server name and then reloads it
        // from the server.
        clientStateHandler.storeOldClientStateForNewUser(lastUserName, user.name);

        // refresh client state from server
        clientStateHandler.refreshFromServer();
    }

    // =================================================================================================================
    // user login listener
    // =================================================================================================================

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public void onGetMeError() {
        standardDialog.hideSpinner();
        standardDialog.showOKDialog(getString(R.string.dialog_message_facebook_fetch_me_failed), null);
    }
}
