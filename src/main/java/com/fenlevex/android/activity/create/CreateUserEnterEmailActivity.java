/*
 * Screen where a user enters an email while creating an account. Continue, from the button or a
 * keyboard action, trims the text, checks it against the platform email pattern, shows a spinner
 * and asks the server whether the address exists. The shared listener then either offers to use
 * the existing account or, when the server reports FILE_NOT_FOUND, moves on to user setup, first
 * through a confirmation dialog on partner and affiliate builds. Both follow-up screens are
 * started for a result, which is passed back before this screen closes unless it is -2.
 */
package com.fenlevex.android.activity.create;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.overview.WebViewActivity.Selector;
import com.fenlevex.android.activity.overview.WebViewActivity_;
import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Map;

@EActivity
public class CreateUserEnterEmailActivity extends FenlevexActivity implements TextView.OnEditorActionListener {
    /**
     * A single listener instance is reused for every email check.
     * Handles the email check. Success leads to the existing-account dialog, FILE_NOT_FOUND leads
     * toward creating a new user, and anything else is an error.
     */
    private final ResponseListener<EmailExistsResponse> checkEmailExists = new ResponseListener<EmailExistsResponse>() {
        @Override
        public void onFailed(FenlevexErrorCode fenlevexErrorCode, String errorTitle, String errorBody, Map<String, Object> info) {
            if (fenlevexErrorCode == FenlevexErrorCode.FILE_NOT_FOUND)
            {
                // The spinner is hidden on both branches before any dialog or next screen appears.
                standardDialog.hideSpinner();
                if (app.isPartnerBuild() || app.isAffiliateBuild())
                {
                    showSpamDialog();
                } else
                {
                    // Request code 184 marks the setup screen so handleOnActivityResult can
                    // recognise its result.
                    CreateUserSetupUserActivity_.intent(CreateUserEnterEmailActivity.this).email(getEmail()).accessToken(accessToken).startForResult(184);
                }
            } else
            {
                // Any error other than FILE_NOT_FOUND shows a fixed message rather than the
                // server's title or body.
                onHandleError(getString(2131230925));
                standardDialog.hideSpinner();
            }
        }

        @Override
        public void onSuccess(EmailExistsResponse response) {
            standardDialog.hideSpinner();
            showAskUserWhichAccountToUseDialog();
        }
    };

    /**
     * Passed on unchanged to both follow-up screens.
     */
    @Extra String accessToken;
    @ViewById BasicMenu menu;
    @ViewById StandardDialogHandler standardDialog;
    @ViewById TextView openTos;
    @SystemService InputMethodManager inputMethodManager;
    @Pref UserPref_ userPref;

    @Click
    void back() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        analytics.trackEnterEmailViewOpened();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so the title and menu state are reapplied each time
        // the user returns here from a follow-up screen.
        String title = getResources().getString(2131230937);
        menu.setTitle(title);
        menu.hideAllCoinzStuff();
    }

    @Click
    public void continueClicked() {
        String email = getEmail();
        // Invalid addresses get an OK dialog and no request is sent, e.g. "name@" fails the
        // pattern.
        if (checkEmail(email)) {
            standardDialog.showSpinner(getString(2131231044));
            // The email is read from the field again when the response arrives, so edits made
            // while waiting change what is forwarded.
            serverConnection.checkEmailExists(email, checkEmailExists);
        } else {
            standardDialog.showOKDialog(getString(2131230965), null);
        }
    }

    final void showSpamDialog() {
        String title = getString(2131231186) ;
        String body = getString(2131231184);
        String positiveButton = getString(2131230840);
        String negativeButton = getString(2131230888);

        // Yes continues to setup with the current email; No only hides the dialog and leaves the
        // user on this screen.
        standardDialog.showTitleDialog(title, body, positiveButton, negativeButton, new DialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onNo() {
                standardDialog.hide();
            }

            @Override
            public void onYes() {
                CreateUserSetupUserActivity_.intent(CreateUserEnterEmailActivity.this).email(getEmail()).accessToken(accessToken).startForResult(184);
            }
        });
    }

    final void showAskUserWhichAccountToUseDialog() {
        String title = getString(2131231441) ;
        String body = getString(2131231460);
        String positiveButton = getString(2131231154);

        // Yes goes to password entry for the existing account; No clears the field found by that
        // numeric id and changes its hint so another address can be typed.
        standardDialog.showDialog(title, body, positiveButton, new DialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onNo() {
                EditText emailAddress= (EditText)findViewById(2131296428);
                emailAddress.setText("");
                emailAddress.setHint(getString(2131230975));
            }

            @Override
            public void onYes() {
                showVerifyPassword();
            }
        });
    }

    @AfterViews
    void init() {
        EditText editText = (EditText) findViewById(R.id.email_address_field);
        // Keyboard actions on the email field are routed to onEditorAction, which submits like the
        // continue button.
        editText.setOnEditorActionListener(this);

        // The terms link is underlined and shown only on partner and affiliate builds, the same
        // builds that get the confirmation dialog; elsewhere it is removed from the layout.
        if ( app.isPartnerBuild() || app.isAffiliateBuild() ) {
            openTos.setPaintFlags(openTos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            openTos.setVisibility(View.GONE);
        }
    }

    final void showVerifyPassword() {
        // Request code 185 marks password entry; handleOnActivityResult treats it the same as 184.
        CreateUserEnterPasswordActivity_.intent(this).email(getEmail()).accessToken(accessToken).startForResult(185);
    }

    @Click
    void openTermsOfServiceEmail() {
        WebViewActivity_.intent(this).selector(Selector.TOS).start();
    }

    final String getEmail() {
        EditText emailAddress = (EditText) findViewById(R.id.email_address_field);
        String email = emailAddress.getText().toString().trim();
        return email;
    }

    private boolean checkEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any of these four IME actions counts as submit; a hardware Enter is caught below only on
        // key-down, so one press submits once.
        if (actionId==EditorInfo.IME_ACTION_SEARCH
            || actionId==EditorInfo.IME_ACTION_DONE
            || actionId==EditorInfo.IME_ACTION_SEND
            || actionId==EditorInfo.IME_ACTION_NEXT) {
            doEditorAction( v );
            return true;
        }
        else if (event!=null
            && event.getAction()==KeyEvent.ACTION_DOWN
            && event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
            doEditorAction( v );
            return true;
        }
        // Returning false lets the field handle every other action itself.
        return false;
    }

    private void doEditorAction(TextView view) {
        // The keyboard is hidden after submit whether or not the email passed the check.
        continueClicked();
        hideKeyBoard(view);
    }

    private void hideKeyBoard(TextView view) {
        IBinder windowToken = view.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // -2 is the value this screen itself reports on back; when a child returns it, this screen
        // stays open for another try, and any other result from setup or password entry is
        // forwarded before closing.
        if (resultCode != -2) {
            if (requestCode == 184
                || requestCode == 185) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    protected void handleOnBackPressed() {
        // Reports -2 so the caller can tell a back-out apart from a finished flow.
        setResult(-2);
        finish();
    }

    void onHandleError(String message) {
        // A null message falls back to a fixed string resource.
        if (message==null) {
            message = getString(2131231414);
        }

        standardDialog.showOKDialog(message, null);
    }
}
