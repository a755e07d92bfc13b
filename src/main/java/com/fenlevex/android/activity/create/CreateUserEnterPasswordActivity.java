/*
 * Logs in with an email passed as an extra and a typed password, then waits for the user model to
 * refresh before finishing. login() sends the credentials when online. On success the listener
 * re-initialises the server connection, and onUserLoggedIn saves the credentials, starts push
 * registration in the background, refreshes the user and sets a flag. The activity listens to the
 * user model between onResume and onPause. onModelRefresh finishes with result 220 only once that
 * flag is set, first linking a Facebook token if one was passed; back finishes with result -2.
 */
package com.fenlevex.android.activity.create;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserLoginListener;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Map;

@EActivity
public class CreateUserEnterPasswordActivity extends FenlevexActivity implements TextView.OnEditorActionListener, ModelListener, UserLoginListener
{

    @ViewById
    BasicMenu menu;
    @ViewById
    EditText password;
    @ViewById
    StandardDialogHandler standardDialog;
    @SystemService
    InputMethodManager inputMethodManager;
    @Extra
    String accessToken;
    @Extra
    String email;
    @Bean
    ClientStateHandler clientStateHandler;
    @Bean
    protected UserDatabase userDatabase;
    private User user;
    @Pref
    UserPref_ userPref;
    private boolean userRefreshCalled;
    /**
     * On a forbidden-access error it hides the spinner and shows an invalid-credentials dialog;
     * any other error only hides the spinner.
     */
    public final ResponseListener<LoginUserResponse> loginResponseListener = new ResponseListener<LoginUserResponse>()
    {

        public void onSuccess(LoginUserResponse response)
        {
            // Runs before onUserLoggedIn, so the connection is set up again before user.refresh()
            // is called there.
            Utils.initServerConnection(serverConnection, getApplicationContext());
            onUserLoggedIn(response);
        }

        public void onFailed(FenlevexErrorCode errorCode, String message, String debugMessage, Map debugData)
        {
            standardDialog.hideSpinner();
            if(FenlevexErrorCode.ACCESS_FORBIDDEN == errorCode)
                standardDialog.showOKDialog(getString(R.string.invalid_username_or_password), null);
        }

    }
;

    public CreateUserEnterPasswordActivity()
    {
        userRefreshCalled = false;
    }

    @Click
    void back()
    {
        onBackPressed();
    }

    protected void onStart()
    {
        super.onStart();
        String title = getResources().getString(R.string.create_profile_title);
        menu.setTitle(title);
        menu.hideAllCoinzStuff();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // user is read here, so the listener calls in onResume and onPause rely on onCreate having
        // run first.
        user = userDatabase.getUser();
        userRefreshCalled = false;
    }

    /**
     * The roles in the response name missing profile fields; only "lang" and "username" are
     * recognised, and both are only logged.
     */
    final void onUserLoggedIn(LoginUserResponse loginUserResponse)
    {
        // The password is read from the field again at this point rather than taken from the
        // request.
        String userPassword = password.getText().toString();
        if(!loginUserResponse.roles.isEmpty())
        {
            boolean laguageMissing = false;
            boolean usernameMissing = false;
            for(String role : loginUserResponse.roles)
            {
                if("lang".equals(role))
                    laguageMissing = true;
                else
                if("username".equals(role))
                    usernameMissing = true;
            }

            // For roles ["lang"] this logs laguageMissing=true, usernameMissing=false, together
            // with the email.
            String errorMessage = String.format("Missing fields! laguageMissing=%s, usernameMissing=%s, email=%s",
                laguageMissing, usernameMissing, email);
            Log.e("Quiz", errorMessage);
        }
        // The server accepted the log-in all the same, so it goes on, as the splash screen's does.
        userPref.userId().put(loginUserResponse.userId);
        userPref.email().put(email);
        userPref.password().put(userPassword);
        userPref.guestPref().put(false);
        analytics.setHasPassword(true);
        userPref.loginType().put("email");
        // Push registration runs on a background thread, so the refresh below is requested without
        // waiting for it.
        registerDevice();
        user.refresh();
        clientStateHandler.setTutorialCompleted();
        // Set last; onModelRefresh ignores every refresh until this is true.
        userRefreshCalled = true;
    }

    @Background
    void registerDevice()
    {
        try
        {
            // Skipped when pushEnabled is false, treated as true when it is unset, and written
            // back as true.
            if(userPref.pushEnabled().getOr(true))
            {
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                String regId = GCMRegistrar.getRegistrationId(this);
                // Registers with the app's sender id only when the stored id is empty; otherwise
                // it only logs.
                if(regId.equals(""))
                    GCMRegistrar.register(this, app.getGcmSenderId());
                else
                    Log.d("Quiz", "Already registered");
                userPref.pushEnabled().put(true);
            }
        }
        catch(Throwable localThrowable)
        {
        }
    }

    @AfterViews
    void init()
    {
        // Lets the keyboard's action key on the password field start login through onEditorAction.
        password.setOnEditorActionListener(this);
    }

    @Click
    void login()
    {
        // Does nothing when offline; otherwise it shows the spinner, which the failure path or
        // onGetMeError hides.
        if(serverConnection.isOnline())
        {
            standardDialog.showSpinner(getString(R.string.logging_in));
            serverConnection.loginWithEmail(email, password.getText().toString(), loginResponseListener);
        }
    }

    protected void onResume()
    {
        user.addListener((ModelListener)this);
        super.onResume();
    }

    protected void onPause()
    {
        user.removeListener((ModelListener)this);
        super.onPause();
    }

    @Click
    void forgottenPassword()
    {
        // Shows the email and asks for confirmation; only a yes sends the reset request, and
        // either outcome is reported in a toast.
        standardDialog.showYesOrNoDialog(getString(R.string.reset_password_info, email), getString(R.string.OK), getString(R.string.cancel), new DialogListener() {

            public void onYes()
            {
                serverConnection.resetPassword(email, new ResponseListener<Void>() {

                    public void onSuccess(Void result)
                    {
                        showToast(R.string.email_sent);
                    }

                    public void onFailed(FenlevexErrorCode errorCode, String message, String debugMessage, Map<String, Object> debugData)
                    {
                        showToast(R.string.unknown_server_error_dialog_text);
                    }

            }
);
            }

            public void onNo()
            {
            }

            public void onClose()
            {
            }

        }
);
    }

    /**
     * AndroidAnnotations runs the body on the UI thread, whatever thread the reset callbacks
     * arrive on.
     */
    @UiThread
    public void showToast(int toastTextId)
    {
        String toastText = getString(toastTextId);
        Toast.makeText(getApplication(), toastText, 0).show();
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        boolean keycodeEnter;
        // Action ids 3, 6, 4 or 5, or a key event with action 0 and key code 66, submit the login,
        // hide the keyboard and return true to consume the event; anything else returns false so
        // that default handling goes on.
        if(actionId == 3 || actionId == 6 || actionId == 4 || actionId == 5)
        {
            doEditorAction(textView);
            keycodeEnter = true;
        } else
        if(keyEvent != null && keyEvent.getAction() == 0 && keyEvent.getKeyCode() == 66)
        {
            doEditorAction(textView);
            keycodeEnter = true;
        } else
        {
            keycodeEnter = false;
        }
        return keycodeEnter;
    }

    private void doEditorAction(TextView textView)
    {
        login();
        hideKeyBoard(textView);
    }

    private void hideKeyBoard(TextView textView)
    {
        inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    public void onModelRefresh(AbstractModel model)
    {
        // Acts only on this activity's own user, with an id other than Long.MIN_VALUE, and after
        // onUserLoggedIn set the flag; a refresh that comes before login is ignored.
        if(model == user && user.id != 0x8000000000000000L && userRefreshCalled)
        {
            // The token is present only when it was passed as an extra; it is linked without a
            // response listener.
            if(accessToken != null)
                serverConnection.associateWithFacebook(accessToken, null);
            setResult(220);
            finish();
        }
    }

    public void onLoggedOut()
    {
    }

    public void onLoggedIn()
    {
    }

    public void onGetMeError()
    {
        // Clears the spinner left by login() and shows a generic server error.
        standardDialog.hideSpinner();
        standardDialog.showOKDialog(getString(R.string.unknown_server_error_dialog_text), null);
    }

    protected void handleOnBackPressed()
    {
        // Back ends with result -2, which lets the caller tell it apart from the 220 of a finished
        // login.
        setResult(-2);
        finish();
    }
}
