/*
 * Runs the account step where a player links the app to Facebook or an email. A Facebook tap logs
 * in, fetches the profile, stores the token and searches the server for a user with that Facebook
 * id. If one is found, a dialog offers to log into it; otherwise the guest flow opens email entry
 * or account setup. A successful login saves preferences, registers for push in the background and
 * refreshes the user model. The later refresh event finishes the screen with result 220, and a 220
 * from any child screen is passed up the same way.
 */
package com.fenlevex.android.activity.create;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListener;
import com.fenlevex.android.activity.game.ClientStateHandler;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.user.EmailExistsResponse;
import com.fenlevex.android.domain.model.user.LoginUserResponse;
import com.fenlevex.android.domain.model.user.Opponent;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.fb.FacebookClosure;
import com.fenlevex.android.fb.FacebookHelper;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;
import java.util.Map;

@EActivity
public class CreateUserFacebookOrEmailActivity extends FenlevexActivity implements ModelListener, User.UserLoginListener {

	@Pref UserPref_ userPref;
	
	@ViewById Button emailButton;
	
	@ViewById Button facebookButton;
	
	@ViewById StandardDialogHandler standardDialog;
	
	@Bean FacebookHelper facebookHelper;
	
	@Bean ClientStateHandler clientStateHandler;
	
	@Bean UserDatabase userDatabase;
	
	@ViewById BasicMenu menu;
	
	/**
	 * Zero means the button has not yet been measured; the layout listeners only equalise widths
	 * once both are non-zero.
	 */
	int emailButtonWidth = 0;
	
	int facebookButtonWidth = 0;
	
	private User user;
	
	/**
	 * Holds the token for the guest flow so the email-check listener can forward it to the next
	 * screen.
	 */
	String accessToken = null;
	
	/**
	 * Set only after a successful profile fetch; the search, email and setup steps dereference it,
	 * so they must run after that fetch.
	 */
	GraphUser facebookUser;
	
	@Click void back() {
		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This same model instance is listened to from onResume and matched by identity in
		// onModelRefresh.
		user = userDatabase.getUser();
		analytics.trackEmailOrFacebookViewOpened();
		super.onCreate(savedInstanceState);
		accessToken = null;
		// Cleared on creation so a refresh event cannot finish the screen before a login in this
		// instance has asked for one.
		userRefreshCalled = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		String title = getResources().getString(R.string.header_attach_your_email);

		
		menu.setTitle(title);
		menu.hideAllCoinzStuff();
	}
	
	/**
	 * Becomes true only in onLoggedIn, after the user refresh is requested.
	 */
	boolean userRefreshCalled = false;
	
	@Click
	public void facebookClicked() {
		// The outer callback handles the login and the inner one handles the profile fetch that
		// only starts after login succeeds.
		facebookHelper.loginWithEmail(new FacebookClosure<Void>() {
			
			@Override
			public void onSuccess(Void data) {
				standardDialog.showSpinner(getString(R.string.talking_to_facebook));
				
				facebookHelper.fetchMe(new FacebookClosure<GraphUser> () {
					public void onSuccess(GraphUser user) {
						if (user == null) {
							onHandleError(null);
						} else {
							facebookUser = user;
							final Session session = Session.getActiveSession();
							final String accessToken = session.getAccessToken();
							// The token is saved to preferences before the server search, so it is
							// kept even if that search fails.
							userPref.facebookToken().put(session.getAccessToken());
							checkIfFacebookConnected(accessToken);
						}
					};
					
					@Override
					public void onFailure(SessionState state, Exception exception,
							FacebookRequestError requestError) {
						standardDialog.hideSpinner();
						Toast.makeText(getApplication(), getString(R.string.create_user_login_unknown), Toast.LENGTH_LONG).show();
					}
				});
				
			}
			
			@Override
			public void onFailure(SessionState state, Exception exception,
					FacebookRequestError requestError) {
				// A cancelled login stays silent; any other failure, including one with no
				// exception, shows the unknown-error toast.
				if (exception == null || !(exception instanceof FacebookOperationCanceledException)) {
					Toast.makeText(getApplication(), getString(R.string.create_user_login_unknown), Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	// Without a usable Facebook email the user is asked to enter one,
	// otherwise the server is asked whether that email is already taken.
	public void showNextViewInLoginFlowForGuest(String accessToken) {
		// When offline nothing happens and no spinner is shown.
		if(serverConnection.isOnline()) {
			standardDialog.showSpinner(getString(R.string.talking_to_facebook));
			this.accessToken = accessToken;
			String email = getFacebookEmail(facebookUser);
			if(email == null) {
				standardDialog.hideSpinner();
				CreateUserEnterEmailActivity_.intent(this).accessToken(accessToken).startForResult(0);
			} else {
				serverConnection.checkEmailExists(email, checkEmailExistsListener);
			}
		}
	}
	
	/**
	 * A success response sends the user to email entry with the token. A FILE_NOT_FOUND failure
	 * opens account setup prefilled with the Facebook email and name. Any other failure shows the
	 * generic error.
	 */
	private final ResponseListener<EmailExistsResponse> checkEmailExistsListener = new ResponseListener<EmailExistsResponse>() {

		@Override
		public void onSuccess(EmailExistsResponse response) {
			standardDialog.hideSpinner();
			CreateUserEnterEmailActivity_.intent(CreateUserFacebookOrEmailActivity.this).accessToken(accessToken).startForResult(0);
		}

		@Override
		public void onFailed(FenlevexErrorCode code, String error, String description, Map<String, Object> errorBundle) {
			standardDialog.hideSpinner();
			if(code == FenlevexErrorCode.FILE_NOT_FOUND) {
				CreateUserSetupUserActivity_.intent(CreateUserFacebookOrEmailActivity.this)
					.accessToken(accessToken)
					.email(getFacebookEmail(facebookUser))
					.facebookName(facebookUser.getName())
					.startForResult(0);
			} else {
				onHandleError(getString(R.string.generic_error_msg));
			}
		}
		
	};
	
	/**
	 * Looks for existing users whose Facebook id matches the fetched profile. An empty or null
	 * list continues the guest flow, and a failure shows the server's description. Offline, the
	 * call is skipped.
	 */
	public void checkIfFacebookConnected(final String accessToken) {
		if (serverConnection.isOnline()) {
			standardDialog.showSpinner(getString(R.string.talking_to_facebook));
			serverConnection.searchUsers("fbid:" + facebookUser.getId(), new ResponseListener<List<Opponent>>() {

				@Override
				public void onSuccess(List<Opponent> response) {
					if (response != null && !response.isEmpty()) {
						showAskUserWhichAccountToUseDialog(accessToken);
					} else {
						standardDialog.hideSpinner();
						showNextViewInLoginFlowForGuest(accessToken);
					}
				}

				@Override
				public void onFailed(FenlevexErrorCode code, String error,
						String description, Map<String, Object> errorBundle) {
					onHandleError(description);
				}
			});
		}
	}
	
	/**
	 * Yes logs in with the Facebook token after re-initialising the server connection. No
	 * continues the guest flow with the same token. Closing the dialog does nothing.
	 */
	final void showAskUserWhichAccountToUseDialog(final String accessToken) {
		standardDialog.showTitleDialog(getString(R.string.we_found_your_facebook_account),
				getString(R.string.we_found_your_facebook_acount_description),
				getString(R.string.yes), getString(R.string.no), new DialogListener() {
					
					@Override
					public void onYes() {
						Utils.initServerConnection(serverConnection, getApplicationContext());
						standardDialog.showSpinner(getString(R.string.talking_to_server));
						serverConnection.loginWithFacebook(accessToken,
								facebookLoginResponseListener);
					}
					
					@Override
					public void onNo() {
						showNextViewInLoginFlowForGuest(accessToken);
					}
					
					@Override
					public void onClose() {
						// NoOp
					}
				});
	}
	
	final void onLoggedIn(final LoginUserResponse response) {
		userPref.userId().put(response.userId);
		// Stores whatever getFacebookEmail returns, so a proxy address is saved as null.
		userPref.email().put(getFacebookEmail(facebookUser));
		userPref.loggedIn().put(true);
		userPref.loginType().put("facebook");

		registerDevice();
		
		// The refresh result arrives through onModelRefresh, which calls startGame once the flag
		// below is set.
		user.refresh();
		clientStateHandler.setTutorialCompleted();
		userRefreshCalled = true;
	}

	public final ResponseListener<LoginUserResponse> facebookLoginResponseListener = new ResponseListener<LoginUserResponse>() {

		@Override
		public void onSuccess(final LoginUserResponse response) {
			onLoggedIn(response);
		}

		@Override
		public void onFailed(FenlevexErrorCode code, String error,
				String description, Map<String, Object> errorBundle) {
			standardDialog.hideSpinner();
			onHandleError(description);
		}
	};
	
	@Override
	public void onLoggedOut() {
		// NoOp
	}
	
	@Override
	public void onLoggedIn() {
		// NoOp
	}
	

	@Override
	public void onGetMeError() {
		// NoOp
		
	}

	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		if(model == user) {
			// Both checks are needed: the id must differ from Long.MIN_VALUE, and a login in this
			// screen must have requested the refresh.
			if(user.id != Long.MIN_VALUE && userRefreshCalled) {
				startGame();
			}
		}
	}
	
	private void startGame() {
		analytics.identifyUser(user);
		analytics.setHasPassword(false);
		// The previous username is read before it is overwritten, so both old and new names reach
		// storeOldClientStateForNewUser.
		String currentUsername = userPref.username().get();
		userPref.username().put(user.name);
		
		user.removeLoginListener(this);
		
		// Result 220 is the code that handleOnActivityResult treats as a finished account flow.
		setResult(220);
		finish();
		clientStateHandler.storeOldClientStateForNewUser(currentUsername, user.name);
		
		clientStateHandler.refreshFromServer();
	}
	
	@Background
	void registerDevice() {
		try {
			if (userPref.pushEnabled().getOr(true)) {
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				if(GCMRegistrar.getRegistrationId(this).equals("")) {
					GCMRegistrar.register(this, app.getGcmSenderId());
				} else {
					Log.d("Quiz", "Already registered");
					
				}
				userPref.pushEnabled().put(true);
			}
		} catch (Throwable e) {
			// NoOp
		}
	}
	
	// Proxy addresses ending in @facebook.com are not used as email
	final String getFacebookEmail(final GraphUser user) {
		final String email = (String)user.getProperty("email");
		if(email != null && !email.trim().equals("") && email.contains("@facebook.com")) {
			return null;
		}
		return email;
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
	
	@AfterViews void init() {
		adjustButtons();
	}
	
	// Gives both buttons the width of the wider one
	private void adjustButtons() {
		// Each listener records its own button's width and then widens the narrower button. For
		// example, with email at 300 and Facebook at 420, the email button is set to 420 and its
		// stored width becomes 420. Later layouts then find equal widths and change nothing.
		facebookButton.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				facebookButtonWidth = facebookButton.getWidth();
				
				
				if (emailButtonWidth != 0 && facebookButtonWidth != 0) {
					if(emailButtonWidth < facebookButtonWidth) {
						emailButton.setWidth(facebookButtonWidth);
						emailButtonWidth = facebookButtonWidth;
					} else if ( emailButtonWidth > facebookButtonWidth) {
						facebookButton.setWidth(emailButtonWidth);
						facebookButtonWidth = emailButtonWidth;
					}
				}
			}
		});
		
		// Mirrors the Facebook listener so equalising happens whichever button is measured last.
		emailButton.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				emailButtonWidth = emailButton.getWidth();
				
				
				if (emailButtonWidth != 0 && facebookButtonWidth != 0) {
					if(emailButtonWidth < facebookButtonWidth) {
						emailButton.setWidth(facebookButtonWidth);
						emailButtonWidth = facebookButtonWidth;
					} else if ( emailButtonWidth > facebookButtonWidth) {
						facebookButton.setWidth(emailButtonWidth);
						facebookButtonWidth = emailButtonWidth;
					}
				}
			}
		});
	}
	
	@Click void emailClicked() {
		// Unlike the Facebook path, no access token is passed here.
		CreateUserEnterEmailActivity_.intent(this).startForResult(0);
	}
	
	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only a completed account flow closes this screen, forwarding the child's data; other
		// results leave the user here to try again.
		if(resultCode == 220) {
			setResult(resultCode, data);
			finish();
		}
	}
	
	void onHandleError(String error) {
		// A null message, as from a missing Facebook profile, falls back to the generic
		// unknown-login text.
		String message = (error == null ? getString(R.string.create_user_login_unknown) : error);
		standardDialog.showOKDialog(message, null);
	}
	
}
