/*
 * Drives the start screen, which lets the user play as a guest or log in. Tapping start shows a
 * spinner and fetches question languages. When the languages refresh, a language is chosen and a
 * guest account is created on the server with a random password; the credentials are then stored,
 * push registration starts and the user model is refreshed. When the user refreshes with a real
 * id, profile fields are saved and the games list opens with the first game's id. The login link
 * opens LoginActivity_ for a result. Touches feed a sequence recogniser that can reset or replace
 * the server URL. Model listeners are attached only between onResume and onPause.
 */
package com.fenlevex.android.activity.start;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.admin.ServerUrlListActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.question.QuestionLanguages;
import com.fenlevex.android.domain.model.question.QuestionLanguages.QuestionLanguageListener;
import com.fenlevex.android.domain.model.sos.SosSequence;
import com.fenlevex.android.domain.model.sos.SosSequence.SOS;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserLoginListener;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.tango.TangoHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Start activity offering a guest game or a login.
 */
@EActivity
public class StarterActivity extends FenlevexActivity implements ModelListener, QuestionLanguageListener, UserLoginListener {

    /**
     * Question-language model taken from userDatabase in onCreate; its refresh starts language
     * choice and guest creation.
     */
    private QuestionLanguages languages;

    @ViewById
    Button startButton;

    @ViewById
    TextView loginPrefix;

    @ViewById
    TextView loginLink;

    /**
     * User model from userDatabase; it is refreshed after the guest login, and its refresh with a
     * real id launches the game.
     */
    private User user;

    @Pref
    UserPref_ userPref;

    /**
     * Bound as a view; shows and hides the spinner and the OK dialogs used for errors.
     */
    @ViewById
    StandardDialogHandler standardDialog;

    @Bean
    UserDatabase userDatabase;

    @Bean
    TangoHelper tangoHelper;


    @Override protected void onCreate(Bundle savedInstanceState) {
        // userDatabase must already be injected here; the subclass's onCreate sets it before
        // calling this method.
        languages = userDatabase.getQuestionLanguages();
        user = userDatabase.getUser();
        analytics.trackPlayNowViewOpened();
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        // The casts pick the listener overload: this activity registers once as a ModelListener on
        // both models and once as a QuestionLanguageListener. onPause removes the same three
        // registrations, so the pairs stay balanced.
        languages.addListener((ModelListener) this);
        user.addListener((ModelListener) this);
        languages.addListener((QuestionLanguageListener) this);
        super.onResume();
    }

    @Override protected void onPause() {
        languages.removeListener((ModelListener) this);
        user.removeListener((ModelListener) this);
        languages.removeListener((QuestionLanguageListener) this);
        super.onPause();
    }

    @AfterViews
    void init() {
        // ORs in the underline flag so that the paint flags already set are kept.
        loginLink.setPaintFlags(loginLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Adds a trailing space to whatever text the layout gave the prefix.
        loginPrefix.setText(loginPrefix.getText() + " ");
    }

    @Click
    public void startClicked() {
        // The spinner stays up through success, which continues in onModelRefresh; only the
        // failure handlers hide it.
        standardDialog.showSpinner(getString(R.string.dialog_pin_please_wait));
        languages.fetchLanguages();
    }

    /**
     * Runs on the main thread even when the refresh arrives on another one. It starts with the
     * first language and, unless exactly one is offered, tries the device locale and then the
     * network country; for example, with [en, de] on a German-language device, currentLanguage
     * becomes de. Guest creation follows in every case.
     */
    @UiThread void setQuestionLanguages() {
        List<QuestionLanguage> languagesList = languages.getLanguages();
        if (!languagesList.isEmpty()) {
            currentLanguage = languagesList.get(0);
        }
        if (languagesList.size() != 1) {
            tryToSetDefaultLanguage(languagesList);
        }
        createGuestUser();
    }

    private void tryToSetDefaultLanguage(List<QuestionLanguage> languagesList) {
        if(languagesList != null && !languagesList.isEmpty()){
            // Compares the default locale's language code, such as "de", case-insensitively with
            // each offered code; the first match wins.
            String deviceLang = Locale.getDefault().getLanguage();
            boolean languageFound = false;
            for(int i = 0; i < languagesList.size(); i++) {
                if(languagesList.get(i).code.equalsIgnoreCase(deviceLang)) {
                    currentLanguage = languagesList.get(i);
                    languageFound = true;
                    break;
                }
            }

            if(!languageFound) {
                tryToSetLanguageFromNetwork(languagesList);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void tryToSetLanguageFromNetwork(List<QuestionLanguage> languagesList) {
        String deviceLang = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso = tm.getNetworkCountryIso();
            Locale[] locales = Locale.getAvailableLocales();
            if(networkCountryIso != null && locales != null) {
                for(int i = 0; i < locales.length; i++) {
                    deviceLang = locales[i].getCountry().toLowerCase();
                    if(networkCountryIso.equalsIgnoreCase(deviceLang)) {
                        deviceLang = locales[i].getLanguage();
                        break;
                    }
                }
            }
            for(int i = 0; i < languagesList.size(); i++) {
                if(languagesList.get(i).code.equals(deviceLang)) {
                    currentLanguage = languagesList.get(i);
                    return;
                }
            }

        } catch (Exception exec) {
            Log.e(getClass().getName(), exec.getMessage());
        }
    }

    @Override
    public void onModelRefresh(AbstractModel<?> model) {
        // Identity checks tell the two models apart.
        if (model == languages) {
            setQuestionLanguages();
        } else if (model == user && user.id != Long.MIN_VALUE) {
            User guestUser = (User)model;
            if (guestUser.email != null) {
                userPref.email().put(guestUser.email);
            }
            userPref.username().put(guestUser.name);
            userPref.loginType().put("guest");
            startGame(guestUser.gameOverviews.get(0).id);
        }
    }

    /**
     * Records the analytics, clears guestStartFlag and opens the games list with the guest extras.
     * It then finishes, which takes this screen off the back stack.
     */
    private void startGame(long guestGameId) {
        analytics.identifyUser(user);
        analytics.setHasPassword(false);
        userPref.guestStartFlag().put(false);
        Intent intent = new Intent(this, GamesListActivity_.class);
        intent.putExtra("guestUser", true);
        intent.putExtra("guestGameId", guestGameId);
        startActivity(intent);
        analytics.trackGuestUserCreated();
        analytics.setGuestUser(true);
        finish();
    }

    final void onUserLoggedIn(LoginUserResponse response) {
        // Each role names a missing field ("lang" or "username"); the server accepted the login all
        // the same.
        if (!response.roles.isEmpty()) {
            boolean laguageMissing = false;
            boolean usernameMissing = false;
            for (String role : response.roles) {
                if ("lang".equals(role)) {
                    laguageMissing = true;
                } else if ("username".equals(role)) {
                    usernameMissing = true;
                }
            }
            String message =
                String.format("Missing fields! laguageMissing=%s, usernameMissing=%s", laguageMissing, usernameMissing);
            Log.w("Quiz", message);
        }

        // Stores the password that createGuestUser set before calling here, so the two must stay
        // in that order.
        userPref.userId().put(response.userId);
        userPref.password().put(password);
        userPref.loggedIn().put(true);
        userPref.loginType().put("guest");

        // Push registration goes to a background thread so it does not delay the user refresh.
        registerDevice();

        // The refresh leads back to onModelRefresh, which starts the game.
        user.refresh();
    }

    @Background
    void registerDevice() {
        // Registers on Google Cloud Messaging
        try {
            // Push is on by default when nothing is stored. A blank registration id means none
            // exists yet, so registration is requested with the app's sender id.
            boolean enableC2DM = userPref.pushEnabled().getOr(true);
            if (enableC2DM) {
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);
                String deviceId = GCMRegistrar.getRegistrationId(this);

                if (deviceId.equals("")) {
                    GCMRegistrar.register(this, app.getGcmSenderId());
                } else {
                    Log.d("Quiz", "Already registered");
                }

                userPref.pushEnabled().put(true);
            }
        } catch (Throwable error) {
        }
    }

    private void createGuestUser() {
        // Kept in a field so that onUserLoggedIn can persist it once the server accepts the
        // account.
        password = this.generatePassword();
        serverConnection.createGuestUser(password, currentLanguage.code, new ResponseListener<LoginUserResponse>() {
            @Override
            public void onSuccess(LoginUserResponse response) {
                userPref.userId().put(response.userId);
                // The id is stored both as userId and as guestUserId; onUserLoggedIn writes userId
                // again.
                userPref.guestUserId().put(response.userId);

                onUserLoggedIn(response);
            }

            @Override
            public void onFailed(FenlevexErrorCode errCode, String probName, String httpErrMsg,
                Map<String, Object> jsonResponse) {
                // Failure hides the spinner and shows the HTTP message, or the generic server
                // error when that message is null.
                standardDialog.hideSpinner();
                showError(httpErrMsg);
            }
        });
    }

    private QuestionLanguage currentLanguage;
    private String password;

    private String generatePassword() {
        // A random UUID with the hyphens removed gives 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Click
    public void loginClicked() {
        Intent login = new Intent(this, LoginActivity_.class);
        startActivityForResult(login, 354);
    }

    @Override protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // a result of -2 keeps this screen open
        if (resultCode != -2) {
            // Any other result, including the one from the login screen, is passed on to this
            // activity's caller before the screen closes.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the recogniser, and the event is always reported as consumed. RESET
        // restores the session and removes the stored server URL.
        SOS sosResponse = sos.recordTouch(event, this);
        switch (sosResponse) {
            case COMPLETED:
                sosCompleted();
                break;
            case RESET:
                serverConnection.restoreSession();
                userPref.serverUrl().remove();
                Toast.makeText(this, "Server url has been reset", Toast.LENGTH_LONG).show();
                break;
            case NO_RESULT:
            default:
                break;
        }
        return true;
    }


    private void sosCompleted() {
        // Shows a progress dialog while the server URLs are fetched. Success dismisses it, opens
        // ServerUrlListActivity_ with the environments and finishes; failure dismisses it and
        // shows the generic error.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.dialog_pin_please_wait));

        serverConnection.fetchServerUrls(new ResponseListener<ServerURLsResponse>() {
            @Override
            public void onFailed(FenlevexErrorCode errCode, String probName, String httpErrMsg,
                    Map<String, Object> jsonResponse) {
                showError(getString(R.string.fenlevex_server_error));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ServerURLsResponse env) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ServerUrlListActivity_.intent(StarterActivity.this).environments(env).start();
                finish();
            }
        });
    }

    /**
     * Keeps the touch-sequence state across onTouchEvent calls.
     */
    final private SosSequence sos = new SosSequence();
    ProgressDialog progressDialog;

    final void showError(String msg) {
        // A null message falls back to the generic server error; the OK dialog gets no listener.
        if (msg == null) {
            msg = getString(R.string.fenlevex_server_error);
        }
        standardDialog.showOKDialog(msg, null);
    }

    /**
     * The login-state callbacks do nothing here; only the getMe and language-fetch errors hide the
     * spinner.
     */
    @Override public void onLoggedOut() {
    }

    @Override public void onLoggedIn() {
    }

    @Override public void onGetMeError() {
        standardDialog.hideSpinner();
        showError(null);
    }

    @Override public void onQuestionLanguagesFetchError() {
        // Hides the spinner without showing any message.
        standardDialog.hideSpinner();
    }

    @Override public void onLoginRetryError() {
    }
}
