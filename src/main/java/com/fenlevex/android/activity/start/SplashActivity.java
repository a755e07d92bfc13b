/*
 * Runs the splash screen: it checks the server, restores the saved login and, once the user model
 * reports a real id, moves on to the games list. After the views are injected, initUI either
 * retries login, shows a maintenance message, or asks the server for its maintenance status,
 * refreshes the server config and then refreshes the user. Any refresh that yields an id other
 * than Long.MIN_VALUE calls loggedIn, which registers push, may show a bootup interstitial, and
 * finally starts GamesListActivity_ and finishes. Errors go through loginError, which either shows
 * the error panel or opens StarterActivity_ with request code 23. onActivityResult then routes by
 * the result code. The model listener is only attached between onResume and onPause.
 */
package com.fenlevex.android.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.admin.ServerUrlListActivity_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.activity.overview.GamesListActivity_;
import com.fenlevex.android.ads.MopubFenlevexAdsManager;
import com.fenlevex.android.ads.FenlevexAdsListenerAdapter;
import com.fenlevex.android.ads.FenlevexInterstitial;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.billing.admin.ServerURLsResponse;
import com.fenlevex.android.domain.model.config.StatusResponse;
import com.fenlevex.android.domain.model.sos.SosSequence;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserLoginListener;
import com.fenlevex.android.server.ServerConfigDownloadService;
import com.fenlevex.android.server.ServerConnection;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.Map;

/**
 * Controls what to show on the splash screen, and performs login of the user to the server.
 */

@EActivity
public class SplashActivity extends FenlevexActivity implements OnEditorActionListener, ModelListener, UserLoginListener {

	/**
	 * Holds the login type, credentials, Facebook token, user id, server URL and push flag that
	 * this activity reads and clears.
	 */
	@Pref
	UserPref_ userPref;

	@Bean
	UserDatabase userDatabase;

	@Bean
	TangoHelper tangoHelper;

	@Bean
	MopubFenlevexAdsManager adsManager;

	@Bean
	ClientStateHandler clientStateHandler;
	
	@Bean
	ServerConfigDownloadService serverConfigService;

	/**
	 * Injected from the string resource of the same name and toasted when login starts while
	 * offline.
	 */
	@StringRes
	String connectionError;

	/**
	 * Intent extra read once in initUI: 1 retries login directly, 2 shows maintenanceModeText, and
	 * any other value takes the server-ping path.
	 */
	@Extra
	int reasonForComingHere;

	@Extra
	String maintenanceModeText;

	@ViewById
	LinearLayout errorMessagePanel;

	@ViewById
	TextView errorMessage;

	@ViewById
	View splashBottomImage;
	
	@ViewById
	StandardDialogHandler standardDialog;

	/**
	 * Fetched from userDatabase in onCreate, so it is set before onResume registers the model
	 * listener on it.
	 */
	User user;
	
	// SOS :-)
	private final SosSequence sos = new SosSequence();
	/**
	 * Created by sosCompleted and dismissed by either outcome of the server URL fetch.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Shared by the Facebook, email and username logins, and reused by the tango path on success.
	 */
	public final ResponseListener<LoginUserResponse> loginListener = new ResponseListener<LoginUserResponse>() {

		@Override
		public void onSuccess(final LoginUserResponse result) {
			continueLogin(result);
		}

		private void continueLogin(final LoginUserResponse result) {
			// Stores the returned id before the user refresh, so the saved user id is in place
			// when onModelRefresh fires.
			userPref.userId().put(result.userId);
			standardDialog.hideSpinner();
			onUserLoggedIn(result);
		}

		@Override
		public void onFailed(final ServerConnection.FenlevexErrorCode errorCode, final String message, final String detailedMessage, final Map<String, Object> errorData) {
			// Maintenance, communication and offline errors keep the saved login and show the
			// panel. ACCESS_FORBIDDEN also wipes the saved login and opens the starter screen. Any
			// other code only shows a toast.
			if(errorCode == ServerConnection.FenlevexErrorCode.MAINTENANCE_MODE || errorCode == ServerConnection.FenlevexErrorCode.SERVER_COMMUNICATION_ERROR || errorCode == ServerConnection.FenlevexErrorCode.NETWORK_OFFLINE) {
				loginError(message, false, true);
			} else if(errorCode == ServerConnection.FenlevexErrorCode.ACCESS_FORBIDDEN) {
				loginError(message, true, true);
			} else {
				Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = userDatabase.getUser();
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

	@AfterViews
	protected void initUI() {
		// Skips connection-listener registration and all login work when the activity is already
		// closing.
		if (isFinishing()) {
			return;
		}
		serverConnection.addConnectionListener(this);
		if (reasonForComingHere == 1) {
			onLoginRetryError();
		} else if (reasonForComingHere == 2) {
			loginError(maintenanceModeText, false, true);
		} else {
			// The login listener is only added on this path; startGame removes it again.
			pingServerAndContinueLoginIfSuccessful();
			if (user != null) {
				user.addLoginListener(this);
			}
		}
	}

	@Override
	public void onLoginRetryError() {
		loginWithFacebookOrEmailOrTango();
	}

	/**
	 * Shows the spinner and retries contacting the server and logging in.
	 */
	@Click
	void tryAgain() {
		standardDialog.showSpinner(getString(R.string.loading));
		pingServerAndContinueLoginIfSuccessful();
	}

	void pingServerAndContinueLoginIfSuccessful() {
		// When offline, no request is sent and the panel shows the please-connect text.
		if(serverConnection.isOnline()) {
			serverConnection.getMaintenanceMode(new ResponseListener<StatusResponse>() {

				@Override
				public void onFailed(final ServerConnection.FenlevexErrorCode errorCode, final String message, final String detailedMessage, final Map<String, Object> errorData) {
					// maintenanceModeText is only an extra, so it can be null here; loginError
					// then shows the generic connection error text.
					loginError(maintenanceModeText, false, true);
				}

				@Override
				public void onSuccess(final StatusResponse result) {
					if(!TextUtils.isEmpty(result.message)) {
						app.setServerMessage(result.message);
					}
					
					// Reads the stored user id, defaulting to Long.MIN_VALUE when none is saved,
					// and passes it as the refresh argument.
					long lastUpdated = userPref.userId().getOr(Long.MIN_VALUE);
					// Both outcomes refresh the user, so a failed config download does not stop
					// login; the refresh ends in onModelRefresh.
					serverConfigService.refresh(lastUpdated, new ResponseListener<Void>() {
						
						@Override
						public void onFailed(ServerConnection.FenlevexErrorCode errorCode,
								String message, String detailedMessage,
								Map<String, Object> errorData) {
							user.refresh();
						}
						
						@Override
						public void onSuccess(Void result) {
							user.refresh();
						}
					});
				}
			});
		} else {
			loginError(getString(R.string.pleaseconnect), false, true);
		}
	}

	@UiThread
	@Override
	public void onObsoleteProtocol() {
		// Opens the market URI from the app object and closes the splash screen once the user taps
		// the button.
		standardDialog.showOKDialog(
				getText(R.string.update_old_client_title),
				getText(R.string.update_old_client),
				getText(R.string.update_button_text),
				new StandardDialogHandler.NoChoiceDialogListener() {

					@Override
					public void onClick() {
						final Intent i = new Intent(Intent.ACTION_VIEW, app.getMarketUri());
						startActivity(i);
						finish();
					}
				});
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Every touch is fed to the sequence recorder, and this method returns true, consuming all
		// touches.
		SosSequence.SOS s = sos.recordTouch(event,this);

		switch(s) {
		case COMPLETED:
			sosCompleted();
			break;
		case RESET:
			// Restores the connection session and drops the saved server URL, so the default
			// server is used again.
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
		// Blocks the screen while the server URL list is fetched.
		progressDialog = ProgressDialog.show(SplashActivity.this, "", getString(R.string.loading));
		serverConnection.fetchServerUrls(new ResponseListener<ServerURLsResponse>() {

			@Override
			public void onSuccess(final ServerURLsResponse result) {
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
				// Hands the fetched list to the URL picker and leaves the splash screen.
				ServerUrlListActivity_.intent(SplashActivity.this).environments(result).start();
				finish();
			}

			@Override
			public void onFailed(final ServerConnection.FenlevexErrorCode errorCode, final String message, final String detailedMessage, final Map<String, Object> errorData) {
				Toast.makeText(SplashActivity.this, getString(R.string.server_connection_error_description), Toast.LENGTH_LONG).show();
				if(progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	@UiThread
	void loginWithFacebookOrEmailOrTango() {
		// Offline login gives up right away with a toast and hides the spinner.
		if(!serverConnection.isOnline()) {
			Toast.makeText(getApplication(), connectionError, Toast.LENGTH_LONG).show();
			standardDialog.hideSpinner();
			return;
		}
		
		// The saved login type picks the method. An email or username type without saved
		// credentials falls through to the tango check below.
		if(userPref.loginType().exists()) {
			if(shouldLoginWithFacebook()) {
				serverConnection.loginWithFacebook(userPref.facebookToken().get(), loginListener);
				return;
			} else if(shouldLoginWithEmail()) {
				if(hasSavedEmailCredentials()) {
					serverConnection.loginWithEmail(userPref.email().get(), userPref.password().get(), loginListener);
					return;
				}
			} else if(shouldLoginWithUsername()) {
				if(hasSavedUsernameCredentials()) {
					serverConnection.loginWithUsername(userPref.username().get(), userPref.password().get(), loginListener);
					return;
				}
			}
		}

		// Try tango login.
		if(app.isTangoVariant()  && !userPref.tangoLoginDisabled().get()) {
			// A social token from tangoHelper is exchanged for a server login; success goes
			// through loginListener.
			tangoHelper.login(new SocialClosure<Login>() {

				@Override
				public void onSuccess(final Login login) {
					serverConnection.loginWithTango(login.getAuthenticationToken(), new ResponseListener<LoginUserResponse>() {

						@Override
						public void onSuccess(final LoginUserResponse result) {
							loginListener.onSuccess(result);
						}

						@Override
						public void onFailed(final ServerConnection.FenlevexErrorCode errorCode, final String message, final String detailedMessage, final Map<String, Object> errorData) {
							// A server rejection of the token takes the same path as a social
							// error: the login screen opens.
							onError(null, null);	
						} 
					});
				}

				@Override
				public void onError(final SocialError error, final String errorMessage) { 
					showLoginActivity();
					standardDialog.hideSpinner();
				}

			});
			return;
		} else {
			// With no usable saved login and no tango login, the user is sent to the login screen.
			showLoginActivity();
			standardDialog.hideSpinner();
			return;
		}
		
	}

	private boolean hasSavedUsernameCredentials() {
		// Accepts either a plain password or a password hash, together with a saved username.
		return ((userPref.password().exists() || userPref.passwordHash().exists()) && (userPref.username().exists()));
	}

	private boolean hasSavedEmailCredentials() {
		return ((userPref.password().exists() || userPref.passwordHash().exists()) && (userPref.email().exists()));
	}

	private boolean shouldLoginWithUsername() {
		// Called only after loginType().exists() has been checked in
		// loginWithFacebookOrEmailOrTango.
		return userPref.loginType().get().equals("username");
	}

	private boolean shouldLoginWithEmail() {
		return userPref.loginType().get().equals("email");
	}

	private boolean shouldLoginWithFacebook() {
		return userPref.loginType().get().equals("facebook");
	}

	/**
	 * Example: loginError(null, false, true) puts the server_connection_error_description text in
	 * the panel, hides the bottom image and hides the spinner.
	 */
	final void loginError(final String errorMessageText, final boolean clearDatabase, final boolean showErrorMessage) {
		String message = errorMessageText;
		if (clearDatabase) {
			resetLoginProcess(Session.getActiveSession());
		}
		if (message == null) {
			message = getString(R.string.server_connection_error_description);
		}
		if (showErrorMessage) {
			errorMessage.setText(message);
			errorMessagePanel.setVisibility(View.VISIBLE);
			if (splashBottomImage != null) {
				splashBottomImage.setVisibility(View.GONE);
			}
		} else {
			// With showErrorMessage false, no panel is shown and the login screen opens instead.
			showLoginActivity();
		}
		standardDialog.hideSpinner();
	}

	final void onUserLoggedIn(final LoginUserResponse result) {
		user.refresh();
	}

	@Background
	void registerDevice() {
		try {
			// The push flag counts as enabled when unset, and it is written back as true after
			// registration.
			if(userPref.pushEnabled().getOr(true)) {
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				final String regId = GCMRegistrar.getRegistrationId(this);
				// An empty registration id means the device is not yet registered, so registration
				// with the app's sender id starts.
				if (regId.equals("")) {
					GCMRegistrar.register(this, app.getGcmSenderId());
				} else {
					Log.d("Quiz", "Already registered");
				}
				userPref.pushEnabled().put(true);
			}
		} catch(Throwable e) {
			// Don't crash if GCM registration fails..
		}
	}

	private void resetLoginProcess(final Session currentSession) {
		// Logs out, closes the Facebook session, removes the saved login preferences and then
		// opens the login screen.
		userDatabase.getUser().logout();

		if (currentSession != null) {
			currentSession.closeAndClearTokenInformation();
		}

		userPref.loginType().remove();
		userPref.username().remove();
		userPref.password().remove();
		userPref.facebookToken().remove();
		userPref.userId().remove();
		
		showLoginActivity();
	}

	final void showLoginActivity() {
		// Request code 23 is the one onActivityResult checks.
		startActivityForResult(new Intent(this, StarterActivity_.class), 23);
	}

	@Override
	public void onMaintenanceMode(final String bulletin) {
		errorMessagePanel.setVisibility(View.VISIBLE);
		if (splashBottomImage != null) {
			splashBottomImage.setVisibility(View.GONE);
		}
		// An empty or null bulletin falls back to the server_temporarily_down text.
		final String message = TextUtils.isEmpty(bulletin) ? getString(R.string.server_temporarily_down) : bulletin;
		errorMessage.setText(message);
		standardDialog.hideSpinner();
		// Resets the extra to 0, the value that selects the ping path in initUI.
		this.reasonForComingHere = 0;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Result 10 goes to the games list. Result 11 shows the returned error_message in the
		// panel. Any other result, cancel included, closes the splash screen.
		if (requestCode == 23) {
			if(resultCode == 10) {
				GamesListActivity_.intent(this).start();
				finish();
			} else if(resultCode == 11) {
				loginError(data.getStringExtra("error_message"), false, true);
			} else {
				finish();
			}
		}
	}

	@Override
	public void onModelRefresh(final AbstractModel<?> model) {
		// Ignores refreshes of other models and refreshes that still carry the Long.MIN_VALUE id.
		if(model == user && user.id != Long.MIN_VALUE) {
			loggedIn();
		}
	}

	private void loggedIn() {
		// Runs on a background thread, so push registration does not delay the ad or game start.
		registerDevice();
		analytics.identifyUser(user);
		userPref.username().put(user.name);

		// userDatabase decides whether the bootup interstitial is due; otherwise the game list
		// opens at once.
		if(userDatabase.shouldShowAd(AdType.BOOTUP_AD)) {
			bootupAd();
		} else {
			startGame();
		}
	}

	@UiThread
	void bootupAd() {
		// Failure and dismissal both lead to startGame, so the ad can never block the move to the
		// games list.
		final FenlevexInterstitial interstitial = adsManager.createInterstitial(app.getInterstitialAdUnitId(), "");
		interstitial.addListener(new FenlevexAdsListenerAdapter() {

			@Override
			public void onFail(final String reason, final boolean old) {
				startGame();
			}

			@Override
			public void onDismissFullscreen() {
				startGame();
			}

			@Override
			public void onCache() {
				// The ad is shown only once it has been cached by the load call below.
				interstitial.show();
			}

		});
		interstitial.load();
	}

	@UiThread
	void startGame() {
		// Asks the client state handler to refresh from the server before the games list opens.
		clientStateHandler.refreshFromServer();
		GamesListActivity_.intent(this).start();
		finish();
		// Stops receiving login callbacks once the splash screen has handed off.
		user.removeLoginListener(this);
	}

	@Override
	public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		// Returns false, leaving editor actions to default handling.
		return false;
	}

	/**
	 * These login callbacks are left empty; this activity reacts to login through onModelRefresh
	 * instead.
	 */
	@Override
	public void onLoggedOut() {
	}

	@Override
	public void onLoggedIn() {
	}

	@Override
	public void onGetMeError() {
	}

	@Override
	public void onNetworkFailure() {
	}

}
