/*
 * Logs a user in with either a username or an email address plus a password, and offers a password
 * reset by email. A press of the continue button or an editor action goes through tryToLogin to
 * the server; loginResponseListener hands a success to onUserLoggedIn, which stores the
 * credentials in userPref, registers for push messages in the background and refreshes the shared
 * User model. The activity listens to that model only between onResume and onPause, and
 * onModelRefresh calls startGame once the user has an id, which finishes with result 10; back
 * finishes with -2.
 */
package com.fenlevex.android.activity.start;

import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Handles login.
 */
@EActivity
public class EmailLoginActivity extends FenlevexActivity
        implements TextView.OnEditorActionListener, ModelListener, User.UserLoginListener {

    /**
     * Shared bean whose refreshFromServer is triggered once the login completes in startGame.
     */
    @Bean
    ClientStateHandler clientStateHandler;

    /**
     * Dialog view used for the wait spinner and every error or confirmation dialog here; it is
     * bound from the layout, so it is null until the content view is set.
     */
    @ViewById
    StandardDialogHandler standardDialog;

    /**
     * Preferences receiving the login type, username or email, user id, password and the logged-in
     * and logged-out flags.
     */
    @Pref
    UserPref_ userPref;

    @Bean
    protected UserDatabase userDatabase;

    @SystemService
    InputMethodManager inputMethodManager;

    /**
     * The locally stored user taken from userDatabase in onCreate; its refresh completing is what
     * ends the login.
     */
    private User user;
    /**
     * Receives the server's answer to login; a success goes to onUserLoggedIn, while a failure
     * always removes the spinner.
     */
    public final ResponseListener<LoginUserResponse> loginResponseListener = new ResponseListener<LoginUserResponse>() {
        @Override
        public void onSuccess(LoginUserResponse user) {
            onUserLoggedIn(user);
        }

        @Override
        public void onFailed(FenlevexErrorCode errorCode, String errorTitle, String errorMessage, Map<String, Object> extraInfo) {
            standardDialog.hideSpinner();

            // Only a forbidden answer gets a dialog; any other failure code just clears the
            // spinner and leaves the form as it was.
            if(errorCode == FenlevexErrorCode.ACCESS_FORBIDDEN) {
                standardDialog.showOKDialog(getString(R.string.unauthorized_user_list_error), null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userDatabase has to be injected before this runs, so the subclass fills the beans ahead
        // of calling this method.
        user = userDatabase.getUser();
    }

    @Override
    protected void onResume() {
        // Registered on resume and removed on pause, so model refreshes that finish while the
        // screen is hidden do not start the game.
        user.addListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        user.removeListener(this);
        super.onPause();
    }

    @Click
    public void continueClicked() {
        final String email = getEmail();
        final String username = getUsername();

        if(username != null && !username.isEmpty()) {
            tryToLogin(username, null, getPassword());
        } else if(checkEmail(email)) {
            tryToLogin(null, email, getPassword());
        } else {
            standardDialog.showOKDialog(getString(R.string.error_invalid_login_input), null);
        }
    }

    private void tryToLogin(String username, String email, String password) {
        // When offline nothing happens here: no spinner and no request.
        if(serverConnection.isOnline()) {
            standardDialog.showSpinner(getString(R.string.please_wait));
            serverConnection.login(email, username, password, loginResponseListener);
        }
    }

    final void onUserLoggedIn(LoginUserResponse user) {
        String email = getEmail();
        String username = getUsername();
        String password = getPassword();

        // A non-empty roles list names fields the account lacks; "lang" and "username" are the two
        // values looked for.
        if(!user.roles.isEmpty()) {
            boolean laguageMissing = false;
            boolean usernameMissing = false;
            for(String role : user.roles) {
                if("lang".equals(role)) {
                    laguageMissing = true;
                }
                if("username".equals(role)) {
                    usernameMissing = true;
                }
            }

            // The server accepted the log-in all the same, so it goes on, as the splash screen's does.
            Log.w("Quiz", String.format("Missing fields! laguageMissing=%s, usernameMissing=%s", laguageMissing, usernameMissing));
        }

        // remember whether the user logged in with username or email
        if(username != null) {
            userPref.loginType().put("username");
            userPref.username().put(username);
        } else {
            userPref.loginType().put("email");
            userPref.email().put(email);
        }
        userPref.userId().put(user.userId);
        userPref.password().put(password);
        userPref.loggedOut().put(false);
        // Runs on a worker thread through the subclass, so the refresh below does not wait for
        // push registration.
        registerDevice();

        // Completion arrives in onModelRefresh, which moves on to startGame.
        this.user.refresh();
    }

    @AfterViews
    void init() {
        EditText password = (EditText) findViewById(R.id.password);
        // Lets the keyboard's action key on the password field submit the form through
        // onEditorAction.
        password.setOnEditorActionListener(this);
    }

    private String getPassword() {
        EditText password = (EditText) findViewById(R.id.password);
        return password.getText().toString();
    }

    private String getEmailOrUsername() {
        EditText email = (EditText) findViewById(R.id.email);
        return email.getText().toString().trim();
    }

    private String getUsername() {
        final String emailOrUsername = getEmailOrUsername();
        // Any text containing "@" counts as an email; getEmail applies the same test, so exactly
        // one of the two is usable.
        final boolean usernameField = !emailOrUsername.contains("@");
        return usernameField ? emailOrUsername : null;
    }

    private String getEmail() {
        String result = getEmailOrUsername();
        // Returns an empty string rather than null for a username, which forgotPasswordClicked
        // relies on to reject it.
        if (!result.contains("@")) {
            result = "";
        }
        return result;
    }

    /**
     * Registers the device for push messages, in the background.
     */
    @Background
    void registerDevice() {
        try {
            // Push defaults to on when the preference was never set, and it is written back as
            // true after a successful check.
            if (userPref.pushEnabled().getOr(true)) {
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                // Registers with the sender id only when no registration id is stored yet.
                if (GCMRegistrar.getRegistrationId(this).equals("")) {
                    GCMRegistrar.register(this, app.getGcmSenderId());
                } else {
                    Log.d("Quiz", "Already registered");
                }
                userPref.pushEnabled().put(true);
            }
        } catch (Throwable t) {
            // don't care
        }
    }

    private void loginError(String reason) {
        standardDialog.hideSpinner();

        if (reason == null) {
            reason = getString(R.string.unknown_disturbance);
        }
        standardDialog.showOKDialog(reason, null);
    }


    private boolean checkEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        // Long.MIN_VALUE marks a user whose id has not been loaded, so refreshes before the login
        // data arrives are ignored.
        if (model == user && user.id != Long.MIN_VALUE) {
            startGame();
        }
    }

    /**
     * GO forth UNTI TEH GAEM!!!1!
     */
    private void startGame() {
        analytics.identifyUser(user);
        analytics.setHasPassword(true);

        // Stores the name from the refreshed model, which overwrites any username stored in
        // onUserLoggedIn.
        userPref.username().put(user.name);
        userPref.loggedIn().put(true);
        clientStateHandler.refreshFromServer();

        user.removeLoginListener(this);
        // Result 10 tells the caller the login finished; handleOnBackPressed returns -2 instead.
        setResult(10);
        finish();
    }

    @Override
    protected void handleOnBackPressed() {
        setResult(-2);
        finish();
    }

    @Click
    public void forgotPasswordClicked() {
        final String email = getEmail();
        // A username or empty field gives an empty email here, so both it and a badly formed
        // address end with the same error dialog.
        if(email.trim().equals("")) {
            standardDialog.showOKDialog(getString(R.string.error_invalid_forgot_password_input), null);
        } else if (checkEmail(email)) {
            resetPassword(email);
        } else {
            standardDialog.showOKDialog(getString(R.string.error_invalid_forgot_password_input), null);
        }
    }

    private void resetPassword(final String email) {
        // Asks for confirmation first; only onYes sends the reset request, and no or close do
        // nothing.
        final String message = getString(R.string.reset_password_question, email);
        final String firstButton = getString(R.string.dialog_ok);
        final String secondButton = getString(R.string.dialog_cancel);

        standardDialog.showYesOrNoDialog(message, firstButton, secondButton, new DialogListener() {
                @Override
                public void onYes() {
                    serverConnection.resetPassword(email, new ResponseListener<Void>() {
                        @Override
                        public void onSuccess(Void user) {
                            showToast(getString(R.string.password_reset_toast));
                        }

                        @Override
                        public void onFailed(FenlevexErrorCode errorCode, String errorTitle,
                                             String errorMessage, Map<String, Object> extraInfo) {
                            // FILE_NOT_FOUND means the address has no account; offline errors stay
                            // silent and any other failure shows the server's message as a toast.
                            if(errorCode == FenlevexErrorCode.FILE_NOT_FOUND) {
                                standardDialog.showOKDialog(getString(R.string.no_e_mail_registered), null);
                            } else if(errorCode != FenlevexErrorCode.NETWORK_OFFLINE) {
                                showToast(errorMessage);
                            }
                        }
                    });
                }

                @Override
                public void onNo() {
                }

                @Override
                public void onClose() {
                }
            });
    }

    /**
     * Marked for the UI thread because the reset callbacks may run on another thread; the subclass
     * posts the call to the main looper when needed.
     */
    @UiThread
    public void showToast(final String string) {
        final int toastDuration = Toast.LENGTH_SHORT;

        // Uses the application context, so the toast does not depend on this activity still being
        // shown.
        Toast toast = Toast.makeText(getApplication(), string, toastDuration);
        toast.show();
    }


    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public void onGetMeError() {
        // Clears the spinner, then loginError shows the generic disturbance message because no
        // reason is passed.
        standardDialog.hideSpinner();
        loginError(null);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // Send, search, done and next actions count, as does an Enter key-down when a key event is
        // present; anything else is left to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            doEditorAction(v);

        } else {
            handled = false;
        }
        return handled;
    }

    private void doEditorAction(TextView v) {
        continueClicked();
        // Submits first, then hides the keyboard using the window token of the edited view.
        hideKeyBoard(v);
    }

    private void hideKeyBoard(TextView v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
    }


}
