/*
 * Runs the in-game panel that turns a guest account into a named account. quickCreateAccount shows
 * it once; on the tango variant it prefills the name from the social profile. Each edit or Next
 * press sends the name through validateUsername, which checks it locally and then asks the server
 * whether it is taken. A Next press on a free name leads to createAccount. That method upgrades
 * the guest on the server, updates the stored user and preferences, and on the tango variant links
 * the social account and may invite friends. While a request is pending the spinner state disables
 * every control, and showError enables them again.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.create.helper.CreateAccountHelper;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.server.ServerConnection;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.dto.Login;
import com.fenlevex.android.social.dto.Profile;
import com.fenlevex.android.tango.TangoHelper;
import com.fenlevex.android.view.TintedButton;

import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EView
public class ConvertUserDialogHandler extends RelativeLayout {
    @ViewById
    View dismissButton;
    @ViewById
    TintedButton nextButton;
    @ViewById
    TextView errorMessage;
    @ViewById
    EditText inputField;
    @ViewById
    TextView title;
    @ViewById
    View spinner;
    @ViewById
    CheckBox inviteAllFriends;

    @Pref
    UserPref_ prefs;

    @App
    Fenlevex app;

    @Bean
    UserDatabase userDatabase;
    @Bean
    ServerConnection serverConnection;
    @Bean
    TangoHelper tangoHelper;
    @Bean
    FenlevexAnalytics analytics;
    @Bean
    ClientStateHandler clientStateHandler;

    /**
     * Tint put on the Next button while the entered name is rejected.
     */
    @ColorRes
    int greenButtonDisabled;
    /**
     * The button's tint as laid out, saved in initViews so that a name that passes can get it back
     * after showError changed it.
     */
    int nextButtonColor;

    /**
     * Lets quickCreateAccount act only once; hideAndReset clears it so the panel can be shown
     * again.
     */
    private boolean dialogHasBeenShown;
    /**
     * Taken from the first quickCreateAccount call and used later by inviteFriends to show its
     * prompt.
     */
    private StandardDialogHandler dialogHandler;

    public ConvertUserDialogHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable root consumes touches on the panel, so they stop here instead of reaching
        // views behind it.
        setClickable(true);
    }

    @AfterViews
    void initViews() {
        nextButtonColor = nextButton.getTintColor();
        float dpi = getResources().getDisplayMetrics().density;

        // Without a tango login the invite-all checkbox is taken out of the layout (GONE).
        if(!tangoHelper.isLoggedIn()) {
            inviteAllFriends.setVisibility(GONE);
        }
    }

    @Click
    void checkUsername() {
        // True marks a Next press, so a free name goes straight on to account creation.
        validateUsername(true);
    }

    @Click
    void onDismissButton() {
        hide();
    }

    public void hide() {
        // INVISIBLE keeps the panel's layout space, and the field keeps its text for the next
        // showing.
        setVisibility(INVISIBLE);
    }

    public void quickCreateAccount(StandardDialogHandler dialogHandler) {
        if(!dialogHasBeenShown) {
            dialogHasBeenShown = true;
            this.dialogHandler = dialogHandler;
            // The name is prefilled from the social profile only when the user has typed nothing;
            // both profile outcomes end in allowEnterUser, which hides the spinner again.
            if(app.isTangoVariant()
                    && TextUtils.isEmpty(inputField.getText().toString())) {
                showSpinner();
                tangoHelper.fetchProfile(new SocialClosure<Profile>() {
                    @Override
                    public void onSuccess(Profile profile) {
                        allowEnterUser(profile.getDisplayName());
                    }
                    @Override
                    public void onError(SocialError error, String errorMessage) {
                        allowEnterUser("");
                    }
                });
            }
            else {
                inputField.setEnabled(true);
                allowEnterUser("");
                // Hides any message that the validation inside allowEnterUser has already shown
                // for the empty start name.
                clearError();
            }
        }
    }

    final void allowEnterUser(String userName) {
        setVisibility(VISIBLE);
        // Strips the characters the helper filters out before the name reaches the field, then
        // validates without the Next flag, so a free name only gets its normal tint back.
        final String filteredUsername = CreateAccountHelper.filterInvalidUserNameCharacters(userName);
        inputField.setText(filteredUsername);
        hideSpinner();
        validateUsername(false);
    }

    /**
     * Locks every control while a request runs, so no second Next or dismiss can start during it;
     * hideSpinner undoes exactly these five steps.
     */
    private void showSpinner() {
        spinner.setVisibility(VISIBLE);
        dismissButton.setEnabled(false);
        nextButton.setEnabled(false);
        inviteAllFriends.setEnabled(false);
        inputField.setEnabled(false);
    }

    private void hideSpinner() {
        spinner.setVisibility(GONE);
        dismissButton.setEnabled(true);
        nextButton.setEnabled(true);
        inviteAllFriends.setEnabled(true);
        inputField.setEnabled(true);
    }

    void validateUsername(final boolean nextButtonClicked) {
        // Only a Next press shows the spinner; typing validates without it.
        if(nextButtonClicked) {
            inputField.setEnabled(false);
            showSpinner();
        }
        clearError();
        final String username = inputField.getText().toString();
        // Local rules come first, so only a locally valid name costs a server call.
        if(CreateAccountHelper.isUsernameValid(username)) {
            // A successful response is read as the name already existing; any failure, whatever
            // its code, is read as the name being free.
            serverConnection.checkUsernameExists(username, new ResponseListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    showError(2131231449);
                }
                @Override
                public void onFailed(FenlevexErrorCode errorCode, String errorName, String errorMessage, Map<String, Object> errorDetails) {
                    // A free name either goes on to createAccount (Next press) or only gets its
                    // normal button tint back (typing).
                    if(nextButtonClicked)
                        createAccount(username);
                    else
                        nextButton.setTintColor(nextButtonColor);
                }
            });
        }
        else {
            // A locally invalid name shows the fixed error resource without a server round trip.
            showError(2131230920);
        }
    }

    private void clearError() {
        errorMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the message, enables the field again, tints Next as disabled and hides the spinner,
     * which also unlocks the other controls.
     */
    private void showError(int resId) {
        errorMessage.setText(resId);
        errorMessage.setVisibility(View.VISIBLE);
        inputField.setEnabled(true);
        nextButton.setTintColor(greenButtonDisabled);
        hideSpinner();
    }

    /**
     * Same steps as the resource overload, but with message text from the server; used when the
     * upgrade fails.
     */
    private void showError(String errorMessage) {
        this.errorMessage.setText(errorMessage);
        this.errorMessage.setVisibility(View.VISIBLE);
        inputField.setEnabled(true);
        nextButton.setTintColor(greenButtonDisabled);
        hideSpinner();
    }

    final void createAccount(final String username) {
        // Guest name and id are read before the request, so the success callback still has the
        // guest's name for moving its client state.
        final String guestUserName = userDatabase.getUser().name;
        final long userId = userDatabase.getUser().id;
        serverConnection.upgradeGuestUser(userId, username, null, false,
                new ResponseListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        //remove guest login method
                        analytics.trackGuestUserConverted();
                        // The local user loses the guest flag and the preferences switch to
                        // username login before the client state is moved and refreshed from the
                        // server.
                        userDatabase.getUser().clearGuestFlag();
                        prefs.loginType().put("username");
                        prefs.username().put(username);
                        //set the old client state which corresponds to the guest user
                        clientStateHandler.storeOldClientStateForNewUser(guestUserName, username);
                        clientStateHandler.refreshFromServer();
                        analytics.identifyUser(userDatabase.getUser());
                        analytics.setHasPassword(false);

                        //store tango info again
                        if(app.isTangoVariant()) {
                            // The login type is changed to "tango" only once linking succeeds;
                            // otherwise the "username" value set above stays.
                            tangoHelper.associateAccount(new SocialClosure<Login>() {
                                @Override
                                public void onSuccess(Login login) {
                                    hide();
                                    prefs.loginType().put("tango");
                                    // A checked invite box goes through inviteFriends, which
                                    // requests games itself after the invite; otherwise games are
                                    // requested here directly.
                                    if (inviteAllFriends.isChecked()) {
                                        inviteFriends();
                                    } else {
                                        serverConnection.justGiveMeSomeGames(null);
                                    }
                                }
                                @Override
                                public void onError(SocialError error, String errorMessage) {
                                    // A link failure only hides the panel; the upgraded account
                                    // stays as it is.
                                    hide();
                                }
                            });
                        }
                        else {
                            hideSpinner();
                            hide();
                        }
                    }
                    @Override
                    public void onFailed(FenlevexErrorCode errorCode, String errorName, String errorMessage, Map<String, Object> errorDetails) {
                        // Shows the server's message and unlocks the controls, so the user can try
                        // another name.
                        showError(errorMessage);
                    }
                });
    }

    @EditorAction
    boolean characterEntered() {
        validateUsername(false);
        return false;
    }

    /**
     * Needs dialogHandler from an earlier quickCreateAccount. After the OK press, games are
     * requested whether the invite succeeds or fails.
     */
    final void inviteFriends() {
        dialogHandler.showOKDialog(2131231361,
                2131231362,
                new StandardDialogHandler.NoChoiceDialogListener() {
                    @Override
                    public void onClick() {
                        tangoHelper.inviteFromProfiles(app.getBuildFlavor(), new SocialClosure<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                serverConnection.justGiveMeSomeGames(null);
                            }
                            @Override
                            public void onError(SocialError error, String errorMessage) {
                                serverConnection.justGiveMeSomeGames(null);
                            }
                        });
                    }
                });
    }

    public void hideAndReset() {
        // Also clears the once-only guard, so the next quickCreateAccount shows the panel again.
        hide();
        dialogHasBeenShown = false;
    }
}
