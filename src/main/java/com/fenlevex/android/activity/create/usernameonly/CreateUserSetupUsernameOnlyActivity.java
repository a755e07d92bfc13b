/*
 * Lets the user pick a username for a new account: the name is checked locally first, then the
 * server is asked whether it is already taken. A free name starts
 * CreateUserConnectFacebookActivity_ with that name, waiting for a result. After the views are
 * bound, init styles the change-picture label and the portrait, and in the Tango variant fills the
 * field from the fetched profile. Server replies reach the UI through @UiThread methods that hide
 * the spinner before showing a dialog or moving on. Back sets result -2, and a 220 result from the
 * next step is passed back to the caller.
 */
package com.fenlevex.android.activity.create.usernameonly;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.create.helper.CreateAccountHelper;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.dto.Profile;
import com.fenlevex.android.tango.TangoHelper;
import com.fenlevex.android.view.Portrait;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;

import java.util.Map;

@EActivity
public class CreateUserSetupUsernameOnlyActivity extends com.fenlevex.android.activity.FenlevexActivity
{
    @ColorRes
    int borderColor;
    @ViewById
    EditText userName;
    @ViewById
    TextView changePicture;
    /**
     * Holds the text from the last continue click; it becomes the "username" extra for the next
     * screen.
     */
    String validUserName;
    Bitmap newPhoto = null;

    @Bean
    TangoHelper tangoHelper;

    @ViewById
    BasicMenu menu;

    @ViewById
    StandardDialogHandler standardDialog;

    @ViewById
    Portrait portrait;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Tracked before super.onCreate, once each time the activity is created.
        analytics.trackUserNameViewOpened();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        String title = this.getResources().getString(R.string.account_begin_title);
        // Set in onStart, so the title is applied again each time the screen becomes visible.
        menu.setTitle(title);
        menu.hideAllCoinzStuff();
    }

    @Click void back()
    {
        onBackPressed();
    }

    @Click public void continueClicked() {

        validUserName = userName.getText().toString();

        // When offline the click does nothing and shows no dialog.
        if (serverConnection.isOnline()) {
            if (CreateAccountHelper.isUsernameValid(validUserName)) {
                standardDialog.showSpinner(getString(R.string.command_processing));
                // The mapping is inverted: onSuccess means the name is already taken, and every
                // onFailed, whatever its error code, is treated as the name being free.
                serverConnection.checkUsernameExists(validUserName, new ResponseListener<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        onUsernameExisted();
                    }

                    @Override
                    public void onFailed(FenlevexErrorCode errorCode, String reason, String url, Map<String, Object> userObject) {
                        onUserNameDidNotExist();
                    }
                });

            } else {
                standardDialog.showOKDialog(getString(R.string.default_invalid_username_err), null);
            }
        }
    }

    @UiThread void onUsernameExisted() {
        // Closes the spinner that continueClicked opened before showing the taken-name dialog.
        standardDialog.hideSpinner();
        showUsernameExist();
    }

    @UiThread void showUsernameExist() {
        standardDialog.showOKDialog(getString(R.string.invalid_username_err), getString(R.string.choose_another), null);
    }

    @UiThread void onUserNameDidNotExist() {
        standardDialog.hideSpinner();
        showNextActivity();
    }

    private void showNextActivity() {
        // Request code 0; the outcome comes back through handleOnActivityResult.
        CreateUserConnectFacebookActivity_.intent(this).username(validUserName).startForResult(0);
    }

    @AfterViews
    void init() {
        changePicture.setPaintFlags(changePicture.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        portrait.setBorderColor(borderColor);
        // Only the Tango variant fetches a profile to prefill the name, and a spinner shows until
        // the fetch succeeds or fails.
        if (app.isTangoVariant()) {
            tangoUsername();
        }
    }

    private void tangoUsername() {
        standardDialog.showSpinner("");
        tangoHelper.fetchProfile(new SocialClosure<Profile>() {

            @Override
            public void onSuccess(Profile data)
            {
                // The display name has invalid username characters filtered out before it fills
                // the field.
                String name = CreateAccountHelper.filterInvalidUserNameCharacters(data.getDisplayName());
                setUsername(name);
                standardDialog.hideSpinner();
            }

            @Override
            public void onError(SocialError error, String message)
            {
                standardDialog.hideSpinner();
            }
        });
    }

    @UiThread void setUsername(String name) {
        userName.setText(name);
        // Puts the cursor after the text; for example, a 5-character name gives selection 5.
        userName.setSelection(name.length());
    }

    @Override
    protected void handleOnBackPressed()
    {
        setResult(-2);
        finish();
    }

    @UiThread void showUploadingImageSpinner() {
        standardDialog.showSpinner(getString(R.string.upload_image));
    }

    @UiThread
    public void showToast(int message)
    {
        // message is a string resource id, resolved with getString before the toast is shown.
        Toast.makeText(getApplication(), getString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Result 220 from the next step is passed on to the caller
        if (resultCode == 220)
        {
            setResult(resultCode, data);
            finish();
        }
    }

}
