/*
 * Signs a user in through Tango, Facebook or a separate email-login screen, and finishes with a
 * result code for the caller. For the social paths, the SDK login produces a token that is sent to
 * the server. On success, the device is registered for push, the login type is stored and the user
 * model is refreshed. Completion happens later: onModelRefresh sees the refreshed user with a real
 * id, and startGame saves preferences and finishes with result 10. Every failure passes through
 * loginError or resetLoginProcess, which clear the session and the stored login preferences. Email
 * login is handed off with request code 210, and its result is forwarded unchanged.
 */
package com.fenlevex.android.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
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
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserLoginListener;
import com.fenlevex.android.fb.FacebookClosure;
import com.fenlevex.android.fb.FacebookHelper;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.dto.Login;
import com.fenlevex.android.tango.TangoHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;
import java.util.Map;

/**
 * Implements ModelListener so the user refresh can trigger startGame, and UserLoginListener for
 * onGetMeError.
 */
@EActivity
public class LoginActivity extends FenlevexActivity implements ModelListener,
		UserLoginListener {

	@ViewById
	Button facebookButton;

	@ViewById
	Button emailButton;

	/**
	 * Last measured width in pixels, read by both layout listeners; 0 means the button has not
	 * been laid out yet.
	 */
	int emailButtonWidth = 0;

	int facebookButtonWidth = 0;

	@Pref
	UserPref_ userPref;

	@Bean
	TangoHelper tangoHelper;

	@Bean
	FacebookHelper facebookHelper;

	@Bean
	UserDatabase userDatabase;

	/**
	 * Loaded in onCreate; onResume and onPause dereference it, so it must be set before either
	 * runs.
	 */
	private User user;

	@Bean
	ClientStateHandler clientStateHandler;

	@ViewById
	StandardDialogHandler standardDialog;

	@AfterViews
	void init() {

		// Buttons are only made equal in width when Tango is disabled, and then the Tango button,
		// which only a Tango build can use, is hidden.
		if (!app.isTangoVariant()) {
			findViewById(R.id.tango).setVisibility(View.GONE);
			adjustButtonsNoTango();
		}

	}

	/**
	 * Two listeners each record their own button's width, and the one that runs while both widths
	 * are known widens the narrower button. For example, email 300 and facebook 420 sets the email
	 * button to 420. The listeners stay attached and run on every global layout pass.
	 */
	private void adjustButtonsNoTango() {
		facebookButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						facebookButtonWidth = facebookButton.getWidth();

						// Before the first layout, getWidth returns 0, so resizing then would size
						// the other button to nothing.
						if (emailButtonWidth != 0 && facebookButtonWidth != 0) {
							if (emailButtonWidth < facebookButtonWidth) {
								emailButton.setWidth(facebookButtonWidth);
								// Updating the cached width makes both values equal, so later
								// layout passes caused by setWidth change nothing.
								emailButtonWidth = facebookButtonWidth;
							} else if (emailButtonWidth > facebookButtonWidth) {
								facebookButton.setWidth(emailButtonWidth);
								facebookButtonWidth = emailButtonWidth;

							}

						}
					}
				});

		emailButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						emailButtonWidth = emailButton.getWidth();

						if (emailButtonWidth != 0 && facebookButtonWidth != 0) {
							if (emailButtonWidth < facebookButtonWidth) {
								emailButton.setWidth(facebookButtonWidth);
								emailButtonWidth = facebookButtonWidth;
							} else if (emailButtonWidth > facebookButtonWidth) {
								facebookButton.setWidth(emailButtonWidth);
								facebookButtonWidth = emailButtonWidth;

							}

						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.user = userDatabase.getUser();
	}

	@Click
	public void tangoClicked() {
		// If Tango is missing, the user is sent to install it and no spinner is shown.
		if (!tangoHelper.isTangoAvailable())
			tangoHelper.redirectToInstall();
		else {
			// The spinner stays up until loginError hides it or the activity finishes after
			// startGame.
			standardDialog.showSpinner(null);
			tangoHelper.login(new SocialClosure<Login>() {

				@Override
				public void onSuccess(Login result) {
					// The Tango authentication token is exchanged with the server. Only a server
					// success continues to onTangoUserLoggedIn.
					serverConnection.loginWithTango(
							result.getAuthenticationToken(),
							new ResponseListener<LoginUserResponse>() {

								@Override
								public void onSuccess(LoginUserResponse result) {
									onTangoUserLoggedIn(result);
								}

								@Override
								public void onFailed(FenlevexErrorCode code,
										String messageDescription,
										String bodyText,
										Map<String, Object> userObjects) {
									loginError(getString(R.string.login_errorTango));
								}

							});

				}

				@Override
				public void onError(SocialError error,
						String socialErrorDescription) {
					// An SDK-side error uses a different string resource than a server failure,
					// but both reset the login through loginError.
					loginError(getString(2131231363));
				}
			});
		}

	}

	@Click
	public void facebookClicked() {
		// Three stages: open the Facebook session, fetch the profile, then ask the server whether
		// an account exists for it.
		facebookHelper.loginWithEmail(new FacebookClosure<Void>() {

			@Override
			public void onSuccess(Void result) {
				standardDialog.showSpinner(getString(R.string.spinner_facebook));
				facebookHelper.fetchMe(new FacebookClosure<GraphUser>() {

					@Override
					public void onSuccess(GraphUser result) {
						// A null profile counts as a failure and shows the default login error.
						if (result == null) {
							loginError(null);

						} else {

							// Kept for the email lookup in onFacebookUserLoggedIn and for
							// analytics in startGame.
							facebookUser = result;

							final String accessToken = Session
									.getActiveSession().getAccessToken();
							standardDialog.hideSpinner();
							checkIfFacebookConnected(result, accessToken);

						}
					}

					@Override
					public void onFailure(SessionState state, Exception error,
							FacebookRequestError requestError) {
						// Resets the session and preferences like loginError does, but reports the
						// failure with a toast instead of a dialog.
						resetLoginProcess(Session.getActiveSession());
						Toast.makeText(getApplication(),
								getString(R.string.login_error),
								Toast.LENGTH_LONG).show();
					}

				});
			}

			@Override
			public void onFailure(SessionState state, Exception exception,
					FacebookRequestError requestError) {
				// A cancellation by the user is silent. Any other failure, including a null
				// exception, shows a toast.
				if (exception == null
						|| !(exception instanceof FacebookOperationCanceledException)) {
					Toast.makeText(getApplication(),
							getString(R.string.login_error), Toast.LENGTH_LONG)
							.show();
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Does nothing when offline. Otherwise it searches by Facebook id: id 12345 becomes the query
	 * "fbid:12345".
	 */
	public void checkIfFacebookConnected(final GraphUser result,
			final String accessToken) {

		if (serverConnection.isOnline()) {
			standardDialog.showSpinner(getString(R.string.spinner_facebook));
			serverConnection.searchUsers("fbid:"
					+ result.getId(), new ResponseListener<List<Opponent>>() {

				@Override
				public void onSuccess(List<Opponent> list) {

					// With no matching account, only a dialog is shown. No server login is
					// attempted and the session is not reset here.
					if (list == null || list.isEmpty()) {
						standardDialog.hideSpinner();
						standardDialog.showOKDialog(
								R.string.dialog_noUserExist, new NoChoiceDialogListener() {

									@Override
									public void onClick() {

									}
								});
						return;
					}

					standardDialog.showSpinner(getString(R.string.spinner_facebookConnect));
					// The token is saved before the server login; resetLoginProcess removes it if
					// the login later fails.
					userPref.facebookToken().put(accessToken);

					serverConnection.loginWithFacebook(accessToken, loginResponseListener);

				}

				@Override
				public void onFailed(FenlevexErrorCode code,
						String messageDescription, String bodyText,
						Map<String, Object> userObjects) {
					// When offline, the spinner is hidden but the session and preferences are
					// kept.
					if (code != FenlevexErrorCode.NETWORK_OFFLINE) {
						loginError(bodyText);
					} else {
						// NETWORK OFFLINE
						standardDialog.hideSpinner();
					}

				}

			});
		}
	}

	/**
	 * Finishes only indirectly: user.refresh leads to onModelRefresh, which calls startGame.
	 */
	final void onTangoUserLoggedIn(final LoginUserResponse result) {

		registerDevice();
		
		userPref.loginType().put("tango");

		user.refresh();
	}

	final void onFacebookUserLoggedIn(final LoginUserResponse result) {

		// pending roles name fields the account lacks; the server accepted the login all the same
		if (!result.roles.isEmpty()) {
			// this should never occur!
			boolean usernameMissing = false;
			boolean languageMissing = false;

			// Only "lang" and "username" are recognised; other roles are ignored and repeated
			// roles change nothing.
			for (String role : result.roles)
				if ("lang".equals(role))
					languageMissing = true;
				else if ("username".equals(role))
					usernameMissing = true;
			// facebookUser was set when the profile was fetched, before this listener could run.
			String email = (String) facebookUser.getProperty("email");
			if (email == null)
				email = "UNKNOWN";

			Log.w("Quiz", String.format(
					"Missing fields! laguageMissing=%s, usernameMissing=%s, email=%s",
					languageMissing, usernameMissing, email));
		}

		registerDevice();

		userPref.loginType().put("facebook");

		// As on the Tango path, completion waits for onModelRefresh.
		user.refresh();

	}

	@Override
	public void onLoggedOut() {
	}

	@Override
	public void onLoggedIn() {
	}

	@Override
	public void onGetMeError() {
		standardDialog.hideSpinner();
		loginError(null);
	}

	/**
	 * Shared field passed to loginWithFacebook in checkIfFacebookConnected.
	 */
	public final ResponseListener<LoginUserResponse> loginResponseListener = new ResponseListener<LoginUserResponse>() {

		@Override
		public void onSuccess(LoginUserResponse result) {

			// The user id is stored before the roles check.
			userPref.userId().put(result.userId);

			onFacebookUserLoggedIn(result);
		}

		@Override
		public void onFailed(FenlevexErrorCode code,
				String messageDescription, String bodyText,
				Map<String, Object> userObjects) {

			standardDialog.hideSpinner();

			// A forbidden account first gets a titled dialog. loginError then shows a second
			// dialog, using the default text if messageDescription is null.
			if (code == FenlevexErrorCode.ACCESS_FORBIDDEN) {
				standardDialog.showOKDialog(getString(R.string.quiz_dialog_accessForbidden_title), null);
			}

			loginError(messageDescription);
		}

	};

	@Override
	public void onModelRefresh(AbstractModel<?> model) {

		// A refresh of any other model, or a user whose id is still Long.MIN_VALUE, is ignored.
		if (model == user && user.id != Long.MIN_VALUE) {
			startGame();
		}

	}

	@Override
	protected void onResume() {
		// The listener is attached only while resumed, so a refresh that completes while paused
		// does not start the game.
		this.user.addListener(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		this.user.removeListener(this);
		super.onPause();
	}

	/**
	 * Persists the username and logged-in flag, reports identities to analytics, refreshes client
	 * state from the server, then finishes.
	 */
	private void startGame() {

		if (app.isTangoVariant())
			tangoHelper.linkAccount(null);

		analytics.identifyUser(user);

		userPref.username().put(user.name);
		userPref.loggedIn().put(true);

		analytics.identifyFacebookUser(facebookUser);

		clientStateHandler.refreshFromServer();

		user.removeLoginListener(this);

		// 10: login succeeded
		this.setResult(10);

		finish();

	}

	/**
	 * A null message falls back to the generic login_error string.
	 */
	final void loginError(String message) {
		standardDialog.hideSpinner();
		resetLoginProcess(Session.getActiveSession());
		if (message == null)
			message = getString(R.string.login_error);

		standardDialog.showOKDialog(message, null);

	}

	/**
	 * Logs the user out, closes the Facebook session and clears its token, then removes every
	 * stored login preference.
	 */
	private void resetLoginProcess(final Session session) {
		userDatabase.getUser().logout();

		if (session != null)
			session.closeAndClearTokenInformation();

		facebookUser = null;

		userPref.loginType().remove();
		userPref.username().remove();
		userPref.loginState().remove();
		userPref.facebookToken().remove();
		userPref.userId().remove();

		standardDialog.hideSpinner();

	}

	/**
	 * Null until the Facebook profile is fetched, and cleared again by resetLoginProcess.
	 */
	GraphUser facebookUser;

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {

		// -2: the user went back
		if(resultCode == -2)
			return;

		// 210: email login
		if (requestCode == 210) {
			// Passes the email screen's result code and data straight back to this activity's
			// caller.
			this.setResult(resultCode, data);
			finish();
		}

	}

	@Click
	public void emailClicked() {

		// Request code 210 is matched in handleOnActivityResult.
		startActivityForResult(new Intent(this, EmailLoginActivity_.class),
				210);

	}

	@Override
	protected void handleOnBackPressed() {
		// -2 is the same code that handleOnActivityResult ignores when a child screen returns it.
		setResult(-2);
		finish();
	}

	/**
	 * Runs off the UI thread. It skips entirely if push was disabled, and calls register only when
	 * GCMRegistrar holds no registration id. Any Throwable is caught, so push setup cannot stop
	 * the login flow.
	 */
	@Background
	void registerDevice() {
		try {
			if(userPref.pushEnabled().getOr(true)) {
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				if(GCMRegistrar.getRegistrationId(this).equals("")) {
					GCMRegistrar.register(this, app.getGcmSenderId());
				} else {Log.d("Quiz", "Already registered");}
				// Turns a missing preference, which read as true through getOr, into a stored
				// true.
				userPref.pushEnabled().put(true);
			}
		} catch (Throwable e) {
		}
	}
	
}
