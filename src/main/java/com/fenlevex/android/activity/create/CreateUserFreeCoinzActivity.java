/*
 * Last sign-up step: it turns the current guest account into a registered one under the username
 * and email passed in as extras, and lets the user opt in to or out of email. The accept and skip
 * paths both end in createAccount, with spammable set to match the choice. When the server
 * succeeds, onUserLoggedIn stores the login details in userPref, starts push registration in the
 * background and refreshes the user. The screen listens to the User model between onResume and
 * onPause, and onModelRefresh ends the screen with result 220 only after that refresh was
 * requested and the user has a real id. Back ends it with result -2.
 */
package com.fenlevex.android.activity.create;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.activity.overview.WebViewActivity.Selector;
import com.fenlevex.android.activity.overview.WebViewActivity_;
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
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Map;

@EActivity
public class CreateUserFreeCoinzActivity extends FenlevexActivity implements ModelListener, UserLoginListener {	
	@Pref
	UserPref_ userPref;
	
	@ViewById
	BasicMenu menu;

	@ViewById
	Button yesPleaseCoinzButton;
	
	@ViewById
	Button noCoinzPleaseButton;
	
	@ViewById
	Button noCoinzPleaseButtonDisabled;
	
	@Extra
	String username;
	
	@Extra
	String email;
	
	@Extra
	String accessToken;
	
	@Extra
	boolean facebookLogin;
	
	@ViewById
	TextView openTos;
	
	@Bean
	UserDatabase userDatabase;
	
	@Bean
	ClientStateHandler clientStateHandler;
	
	@ViewById
	StandardDialogHandler standardDialog;
	
	@ViewById
	View view;
	
	/**
	 * Loaded in onCreate and used without a null check in onResume and onPause, so it must be set
	 * before onResume runs.
	 */
	private User user;
	
	/**
	 * Sent to upgradeGuestUser. The accept path sets it true and the skip confirmation sets it
	 * false, each just before calling createAccount.
	 */
	boolean spammable = false;
	
	/**
	 * Guards onModelRefresh, so a user refresh that arrives before onUserLoggedIn has asked for
	 * one does not end the screen.
	 */
	boolean userRefreshCalled = false;

	@Click
	void back() {
		this.onBackPressed();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		String title = getResources().getString(R.string.free_coinz_title);
		
		menu.setTitle(title);
		
		menu.hideAllCoinzStuff();
	}
	
	@Override
	protected void onResume() {
		user.addListener(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		user.removeListener(this);
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		user = userDatabase.getUser();
		analytics.trackGetFreeCoinzViewOpened();
		super.onCreate(savedInstanceState);
		
		// Each new instance starts with no refresh pending.
		userRefreshCalled = false;
	}
	
	@Click
	void checkBoxClicked() {
		// Flips the box by hand; the change listener set in init then swaps the skip buttons.
		CheckBox checkBox = (CheckBox) findViewById(R.id.topCheckBox);
		boolean check = checkBox.isChecked();
		checkBox.setChecked(!check);
	}
	
	@AfterViews
	void init() {
		openTos.setPaintFlags(openTos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// Make the short terms text scrollable.
		TextView tosBox = (TextView) findViewById(R.id.termsOfServiceShortText);
		tosBox.setMaxLines(4);
		tosBox.setMovementMethod(new ScrollingMovementMethod());

		final float scale = this.getResources().getDisplayMetrics().density;
		CheckBox topTerms = (CheckBox) findViewById(R.id.topCheckBox);
		// Adds 10 dp to the left padding, rounded to the nearest pixel. With density 2.0 that is
		// (int)(20 + 0.5) = 20 px added to the existing padding.
		topTerms.setPadding((int) ((10 * scale) + 0.5f) + topTerms.getPaddingLeft(), topTerms.getPaddingTop(), topTerms.getPaddingRight(), topTerms.getPaddingBottom());
		topTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the consent box hides the working skip button and shows the disabled
				// copy, so skipping is only possible while consent is unchecked.
				if (isChecked) {
					noCoinzPleaseButton.setVisibility(View.GONE);
					noCoinzPleaseButtonDisabled.setVisibility(View.VISIBLE);
				} else {
					noCoinzPleaseButton.setVisibility(View.VISIBLE);
					noCoinzPleaseButtonDisabled.setVisibility(View.GONE);
				}
			}
        });

		// The copy shown while the box is checked never responds to clicks.
		noCoinzPleaseButtonDisabled.setEnabled(false);
	}

	@Click
	void yesPleaseFreeCoinzClicked() {
		CheckBox checkBox = (CheckBox) findViewById(R.id.topCheckBox);
		// Without consent the yes button only shows a warning. An account is created only after
		// the thanks dialog is confirmed with consent checked.
		if (!checkBox.isChecked()) {
			analytics.trackVerifyEmailContinuedWithoutAccept();
			standardDialog.showOKDialog(getString(R.string.spam_warning), null);
		} else {
			analytics.trackVerifyEmailContinuedWithAccept();
			String message = getString(R.string.free_coinz_thanks, email);
			standardDialog.showOKDialog(message, new NoChoiceDialogListener() {
				@Override
				public void onClick() {
					spammable = true;
					createAccount();
				}
			});
		}
	}

	final void createAccount() {
		// On failure the spinner is hidden. On success it stays up until the screen finishes.
		standardDialog.showSpinner(R.string.free_coinz_creating_account);
		
		long currentId = userPref.userId().get();
		// A negative stored id throws before any request is sent; zero and positive ids go
		// through.
		if (currentId < 0) {
			throw new RuntimeException("User id was negative!");
		}

		serverConnection.upgradeGuestUser(currentId, username, email, spammable, new ResponseListener<Void>() {
			@Override
			public void onSuccess(Void response) {
				analytics.trackGuestUserConverted();
				
				// Facebook sign-ups link the token after the upgrade succeeds. The null listener
				// means the result of that link is not handled here.
				if (accessToken != null) {
					serverConnection.associateWithFacebook(accessToken, null);
				}
				
				onUserLoggedIn();
			}

			@Override
			public void onFailed(FenlevexErrorCode statusCode, String errorType,
					String errorMessage, Map<String, Object> failureData) {
				standardDialog.hideSpinner();
				// onHandleError shows the generic error text when the server gives no message.
				onHandleError(errorMessage);
			}
		});
	}

	void onHandleError(String message) {
		if (message == null) {
			message = getString(R.string.generic_error);
		}
		standardDialog.showOKDialog(message, null);
	}
	
	final void onUserLoggedIn() {
		// Saves the session: the id, the logged-in flag, the email when given, and the login type
		// chosen from facebookLogin.
		userPref.userId().put(user.id);
		userPref.loggedIn().put(true);
		if (email != null) {
			userPref.email().put(email);
		}
		if (facebookLogin) {
			userPref.loginType().put("facebook");
		} else {
			userPref.loginType().put("email");
		}
		registerDevice();
		// The result of the refresh arrives through onModelRefresh, which ends the screen once
		// userRefreshCalled is true.
		user.refresh();
		clientStateHandler.setTutorialCompleted();
		userRefreshCalled = true;
	}

	@Background
	void registerDevice() {
		try {
			// Push is on by default: an unset preference gives true, and a run that gets this far
			// stores true.
			if (userPref.pushEnabled().getOr(true)) {
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				final String regId = GCMRegistrar.getRegistrationId(this);
				// Registers with the app's sender id only when the stored registration id is
				// empty.
				if (regId.equals("")) {
					GCMRegistrar.register(this, app.getGcmSenderId());
				} else {
					Log.d("Quiz", "Already registered");
				}
				userPref.pushEnabled().put(true);
			}
		} catch (Throwable e) {
			// Registration failures are ignored.
		}
	}

	@Click
	void noThanksToFreeCoinzClicked() {
		analytics.trackVerifyEmailSkipPressed();
		
		DialogListener listener = new DialogListener() {
			@Override
			public void onYes() {
				analytics.trackVerifyEmailSkipConfirmed();
				spammable = false;
				createAccount();
			}
			@Override
			public void onNo() {
				analytics.trackVerifyEmailSkipCancelled();
				standardDialog.hide();
			}
			
			@Override
			public void onClose() {
				// Closing the dialog does nothing.
			}
		};
		// Arguments are, in order, the title, the message, the yes label and the no label. Yes
		// creates the account without email consent.
		standardDialog.showTitleDialog(getString(R.string.free_coinz_no), getString(R.string.free_coinz_sure), getString(R.string.generic_yes_pls), getString(R.string.no), listener);
	}

	@Override
	public void onLoggedOut() {
		
	}

	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		// All three must hold: the refreshed model is this user, its id is not Long.MIN_VALUE, and
		// onUserLoggedIn has already run.
		if (model == user && user.id != Long.MIN_VALUE && userRefreshCalled) {
			if (accessToken != null) {
				serverConnection.associateWithFacebook(accessToken, null);
			}
			
			startGame();
		}
	}

	private void startGame() {
		analytics.identifyUser(user);
		analytics.setHasPassword(false);

		// The old name is read before it is overwritten, so clientStateHandler can carry the
		// earlier client state over to the new name.
		String previousUserName = userPref.username().get();
		userPref.username().put(user.name);

		user.removeLoginListener(this);

		// The result is set before finish so the caller receives it. The calls after finish still
		// run, because finish only schedules the close.
		setResult(220);
		finish();

		clientStateHandler.storeOldClientStateForNewUser(previousUserName, user.name);
		clientStateHandler.refreshFromServer();
	}
	
	@Override
	protected void handleOnBackPressed() {
		// Back always cancels with this result and sends nothing to the server.
		setResult(-2);
		finish();
	}

	@Override
	public void onLoggedIn() {

	}

	@Override
	public void onGetMeError() {
		// Hides any spinner still showing and reports a generic error.
		standardDialog.hideSpinner();
		standardDialog.showOKDialog(getString(R.string.generic_error), null);
	}
	
	/**
	 * On success it completes login through onUserLoggedIn. On failure it hides the spinner and
	 * shows a message only for ACCESS_FORBIDDEN; other errors leave no dialog.
	 */
	public final ResponseListener<LoginUserResponse> loginResponseListener = new ResponseListener<LoginUserResponse>() {
		@Override
		public void onSuccess(LoginUserResponse response) {
			onUserLoggedIn();
		}

		@Override
		public void onFailed(FenlevexErrorCode statusCode, String errorType,
				String errorMessage, Map<String, Object> failureData) {
			standardDialog.hideSpinner();
			
			if (statusCode == FenlevexErrorCode.ACCESS_FORBIDDEN) {
				standardDialog.showOKDialog(getString(R.string.login_forbidden), null);
			}
		}
	};

	@Click
	void openTermsOfServiceEmail() {
		// Opens the web view on the terms-of-service page.
		WebViewActivity_.intent(this).selector(Selector.TOS).start();
	}
}
