/*
 * Lets the user pick a username after sign-up and decides how account creation goes on. The name
 * field is prefilled from the Facebook name or the local part of the email, then checked locally
 * and against the server when continue is clicked. A name the server reports as existing opens a
 * dialog. A free name either opens the free-coinz screen with request code 183, or, when that
 * offer is disabled or hidden, upgrades the guest account right away. After the upgrade,
 * preferences are saved and the user is refreshed; the refresh callback then finishes with result
 * 220 and starts the game.
 */
package com.fenlevex.android.activity.create;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.create.helper.CreateAccountHelper;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserLoginListener;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.view.Portrait;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Map;

/**
 * 
 * User must create his account.
 * 
 */

@EActivity
public class CreateUserSetupUserActivity extends FenlevexActivity implements ModelListener, UserLoginListener {

    @Pref
	UserPref_ userPref;

	@ViewById
	TextView changePicture;

    @ViewById
    Portrait portrait;

	@ViewById
	EditText userName;

	@Bean
	ClientStateHandler clientStateHandler;

	@Bean
	UserDatabase userDatabase;

	/**
	 * The extras come from the launching intent. A non-null facebookName is what sets the
	 * Facebook-login flag passed to the next screen.
	 */
	@Extra
	String facebookName;
	@Extra
	String email;
	@Extra
	String accessToken;
	@ViewById
	BasicMenu menu;
	@ViewById
	StandardDialogHandler standardDialog;
	
	@ColorRes
	int borderColor;

	/**
	 * Holds the text read at the last continue click; the upgrade request and the next screen both
	 * use it.
	 */
	String validUserName;

	Bitmap newPhoto = null;
	
	private User user;
	/**
	 * Keeps onModelRefresh from starting the game for refreshes that arrive before login
	 * completes.
	 */
	boolean userRefreshCalled = false;


   
    
@Override
protected void onStart() {
	super.onStart();
	String title = getResources().getString(R.string.setup_a_user);
	menu.setTitle(title);
	menu.hideAllCoinzStuff();
}
    @Click
    void back(){
    	onBackPressed();
    }

	@Override
	protected void handleOnBackPressed() {
		// The result code -2 marks registration as unfinished. handleOnActivityResult treats the
		// same code as "do not log in".
		this.setResult(-2);
		this.finish();
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		analytics.trackUserNameViewOpened();
        // The user must be set here because onResume adds a listener to it.
        user = userDatabase.getUser();
		super.onCreate(savedInstanceState);
		userRefreshCalled = false;
	}
	
	@Override
	protected void onResume() {
		
		// The listener is attached only while the activity is resumed, so a refresh that arrives
		// while paused does not start the game.
		user.addListener(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		user.removeListener(this);
		super.onPause();
	}

	/**
	 * The user has clicked continue.
	 */
	@Click
	public void continueClicked() {
		validUserName = userName.getText().toString();

		// When offline, the click does nothing and no dialog is shown.
		if (serverConnection.isOnline()) {
			if (CreateAccountHelper.isUsernameValid(validUserName)) {
				standardDialog.showSpinner(getString(R.string.checking_username));
                // A success response means the name is taken. Any failure, whatever its error
                // code, is treated as the name being free.
                serverConnection.checkUsernameExists(validUserName, new ResponseListener<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        // If username exists, show user exists dialog
                        onUsernameExisted();
                    }

                    @Override
                    public void onFailed(FenlevexErrorCode reason, String message, String json, Map<String, Object> cookies) {
                        onUserNameDidNotExist();
                    }
                });
			} else { // Invalid username
				standardDialog.showOKDialog(getString(R.string.username_invalid), null);
			}
		} // is online
	} // continue clicked

    /**
     * Server callbacks can arrive off the main thread, so dialog changes are marshalled to the UI
     * thread.
     */
    @UiThread
	void onUsernameExisted(){
		standardDialog.hideSpinner();	
		showUsernameExist();
	}

	@UiThread
	void showUsernameExist(){		
		standardDialog.showOKDialog(getString(R.string.username_exists),getString(R.string.pick_different_username), null);		
	}

    @UiThread
    void onUserNameDidNotExist(){
        standardDialog.hideSpinner();

        // If either flag is set, the free-coinz screen is skipped and the account is created here.
        if ( app.isFreeCoinzScreenDisabled() || app.isFreeCoinzOfferHidden()) {
            createAccount();
        } else {
            showNextActivity();
        }
    }


    private void showNextActivity() {
        // The Facebook flag is true whenever facebookName was supplied. Request code 183 is
        // matched in handleOnActivityResult.
        CreateUserFreeCoinzActivity_.intent(this)
                .email(email)
                .username(validUserName)
                .accessToken(accessToken)
                .facebookLogin(facebookName != null)
                .startForResult(183); // request code for the free coinz screen
    }

    private void createAccount() {
        standardDialog.showSpinner(R.string.creating_quizb_account_progress);

        // The guest id must be zero or more. For example, 0 is upgraded, while -1 throws after the
        // spinner is already shown.
        long userId = userPref.guestUserId().get();

        if (userId >= 0L)
        {
            serverConnection.upgradeGuestUser(userId, validUserName, email, true, new ResponseListener<Void>() {
                @Override
                public void onSuccess(Void response) {
                    analytics.trackGuestUserConverted();
                    // When a Facebook token is present, the account is linked right after the
                    // guest conversion.
                    if (accessToken != null){
                        serverConnection.associateWithFacebook(accessToken, null);
                    }
                    onUserLoggedIn();
                }

                @Override
                public void onFailed(FenlevexErrorCode reason, String message, String json, Map<String, Object> cookies) {
                    standardDialog.hideSpinner();
                    onHandleError(json);
                }
            });
        } else {
            throw new RuntimeException("User id was negative!");
        }
    }

    /**
     * Saves the login state, with the login type "facebook" when a token exists and "email"
     * otherwise, then starts push registration in the background and refreshes the user. The flag
     * is set after refresh(), so a refresh that notifies listeners before returning does not start
     * the game.
     */
    final void onUserLoggedIn() {
		userPref.userId().put(user.id);
		userPref.loggedIn().put(true);
		
		if (email != null){
			userPref.email().put(email);
		}
		
		if (accessToken != null){
			userPref.loginType().put("facebook");
		}
		else {
			userPref.loginType().put("email");
		}
		
		registerDevice();
		
		user.refresh();
		this.clientStateHandler.setTutorialCompleted();
		userRefreshCalled = true;
	}
    
    public void onModelRefresh(AbstractModel<?> model) {
		// All three conditions must hold: the refreshed model is this user, its id is not
		// Long.MIN_VALUE, and login has been completed here.
		if (model == user && user.id != Long.MIN_VALUE && userRefreshCalled) {
			if (accessToken != null){
				serverConnection.associateWithFacebook(accessToken, null);	
			}
			this.startGame();
		}
	}
    
    private void startGame() {
    	analytics.identifyUser(user);
    	analytics.setHasPassword(false);
    	// The old username is read before it is overwritten, so the client state can be carried
    	// over to the new name.
    	final String oldClientState = userPref.username().get();
    	userPref.username().put(user.name);
    	user.removeLoginListener(this);
    	// The result code 220 tells the caller that the account setup finished.
    	this.setResult(220);
        finish();
        clientStateHandler.storeOldClientStateForNewUser(oldClientState, user.name);
        clientStateHandler.refreshFromServer();
    }
    
    /**
     * Runs off the UI thread. Push is assumed enabled when the preference is unset. An empty
     * registration id means the device is not yet registered. Any throwable is caught so the
     * background task ends quietly.
     */
    @Background
	void registerDevice() {
		try {
		    if (userPref.pushEnabled().getOr(true)){
				// Make sure the device has the proper dependencies.
			    GCMRegistrar.checkDevice(this);

			    // Make sure the manifest was properly set.
			    GCMRegistrar.checkManifest(this);

			    final String regId = GCMRegistrar.getRegistrationId(this);
	
			    if (regId.equals("")) {
			      // Registers the device with GCM.
			    GCMRegistrar.register(this, app.getGcmSenderId());
			    } else {
			      // Device is already registered on GCM.
			    Log.d("Quiz", "Already registered");
			    }
			    userPref.pushEnabled().put(true);
		    } //shouldRegister
		} catch (Throwable t){
		}
	}

    /**
     * A null message falls back to the unknown-error text. Otherwise the server's JSON text is
     * shown as it is.
     */
    void onHandleError(String errorCode) {
        if (errorCode == null) {
            errorCode = getString(R.string.unknown_error);
        }

        standardDialog.showOKDialog(errorCode, null);
    }

	/**
	 * Runs once the views are bound, so changePicture, userName and portrait can be used here.
	 */
	@AfterViews
	void init() {
		changePicture
				.setPaintFlags(changePicture.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		prefillUserName();
		portrait.setBorderColor(borderColor);
	}

	protected void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
	    // An unfinished registration from the child leaves this screen open.
	    if (resultCode == -2){
		//Registration not complete.  Do not log in.
	    }
	    else if (requestCode == 183){
	    	// The free-coinz screen's result and data are passed through unchanged, and this
	    	// screen closes so the caller sees that outcome.
	    	this.setResult(resultCode, data);
	    	finish();
	    }
	}
	
	
	@UiThread
	 void showUploadingImageSpinner() {
		 standardDialog.showSpinner(getString(R.string.uploading_image)); 
		}

    /**
     * The Facebook name takes priority. Otherwise the part of the email before the first "@" is
     * used, so "abc@xyz" becomes "abc" before conversion. With neither extra, the field is
     * cleared.
     */
    private void prefillUserName() {
        String prefillName = "";

        if (facebookName != null) {
            prefillName = Utils.toUsername(facebookName);
        } else if (email != null) {
            prefillName = email.split("@")[0];
            prefillName = Utils.toUsername(prefillName);
        }

        userName.setText(prefillName);
    }

    @UiThread
	public void showToast(int resId) {
		// Uses the application context and runs on the UI thread, so it can be called from
		// background work.
		Toast.makeText(getApplication(), getString(resId), Toast.LENGTH_SHORT)
				.show();
	}




    /**
     * The login and logout callbacks do nothing on this screen.
     */
    public void onLoggedIn() {

    }

    public void onLoggedOut() {

    }

    /**
     * Hides any spinner before showing the generic error, so the two never overlap.
     */
    @Override
    public void onGetMeError() {
        standardDialog.hideSpinner();
        standardDialog.showOKDialog(getString(R.string.unknown_error), null);
    }

}
