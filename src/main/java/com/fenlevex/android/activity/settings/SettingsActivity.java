/*
 * Runs the settings screen: notification switches, the e-mail and password fields, account links,
 * profile picture, question language, in-app purchases, analytics opt-in and logout. onCreate
 * loads the user, question languages and inventory from UserDatabase and opens the store. onStart
 * registers this activity as a listener on those three models, and onStop removes it, so the model
 * and store callbacks below only update the screen while it is started. User edits go to the User
 * model or ServerConnection, and their results come back through the listener methods, which show
 * toasts, hide the spinner and refresh the views. Picture changes go from a picker result through
 * a crop (the system crop activity, or a manual scale-and-crop) to a background upload.
 */
package com.fenlevex.android.activity.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.Utils;
import com.fenlevex.android.activity.FenlevexActivity;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.DialogListenerAdapter;
import com.fenlevex.android.activity.dialog.StandardDialogHandler.NoChoiceDialogListener;
import com.fenlevex.android.activity.overview.WebViewActivity.Selector;
import com.fenlevex.android.activity.overview.WebViewActivity_;
import com.fenlevex.android.billing.iab.Purchase;
import com.fenlevex.android.domain.UserDatabase;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.ModelListener;
import com.fenlevex.android.domain.model.ad.AdType;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.domain.model.question.QuestionLanguages;
import com.fenlevex.android.domain.model.store.Product;
import com.fenlevex.android.domain.model.store.FenlevexInventory;
import com.fenlevex.android.domain.model.store.FenlevexStore;
import com.fenlevex.android.domain.model.store.FenlevexStoreListener;
import com.fenlevex.android.domain.model.user.User;
import com.fenlevex.android.domain.model.user.User.UserDetailsListener;
import com.fenlevex.android.fb.FacebookConnectListener;
import com.fenlevex.android.fb.FacebookHelper;
import com.fenlevex.android.server.ImageDownloadService;
import com.fenlevex.android.server.ServerConnection.FenlevexErrorCode;
import com.fenlevex.android.server.request.FenlevexRequestCallback;
import com.fenlevex.android.server.request.ResponseListener;
import com.fenlevex.android.social.SocialClosure;
import com.fenlevex.android.social.SocialError;
import com.fenlevex.android.social.dto.Login;
import com.fenlevex.android.tango.TangoHelper;
import com.fenlevex.android.view.LanguageDialog;
import com.fenlevex.android.view.Portrait;
import com.fenlevex.android.view.TintedButton;
import com.fenlevex.android.view.TintedCheckboxButton;
import com.fenlevex.android.view.UpgradeView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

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

@EActivity
public class SettingsActivity extends FenlevexActivity implements ModelListener, FenlevexStoreListener, UserDetailsListener,
		ResponseListener<Void> {

	/**
	 * Set only by showConnectFacebook and showDisconnectFacebook, after the server reports a
	 * linked Facebook id or a connect or disconnect succeeds. It stays false until the first
	 * server answer arrives and decides whether a click connects or disconnects. The disconnect
	 * and logout warnings also read it.
	 */
	boolean facebookConnected;

	/**
	 * Tango counterpart of facebookConnected, kept by showConnectTango and showDisconnectTango and
	 * read by the same warning checks.
	 */
	boolean tangoConnected;

	@ViewById
	StandardDialogHandler standardDialog;

	@ViewById
	ScrollView scrollView;

	@ViewById
	View accountsPanel;

	@ViewById
	View accountsHeader;

	@ViewById
	TintedCheckboxButton notifications;

	@ViewById
	View notificationsLayout;

	@ViewById
	TintedCheckboxButton notificationsSound;

	@ViewById
	View notificationsSoundLayout;

	@ViewById
	TintedCheckboxButton notificationsVibrate;

	@ViewById
	View notificationsVibrateLayout;

	@ViewById
	TintedCheckboxButton notificationsLight;

	@ViewById
	View notificationsLightLayout;

	@ViewById
	TextView notificationsText;

	@ViewById
	TextView notificationsSoundText;

	@ViewById
	TextView notificationsVibrateText;

	@ViewById
	TextView notificationsLightText;

	@ViewById
	View facebookAssociation;

	@ViewById
	TintedButton connectDisconnectFacebook;

	@ViewById
	TintedButton connectDisconnectTango;

	@ViewById
	View tangoAssociation;

	@ViewById
	View changePicture;

	@ViewById
	Portrait contactImage;

	@ViewById
	LanguageDialog languageSelection;

	@ViewById
	TintedButton languageCode;

	@ViewById
	EditText emailEditText;

	@ViewById
	EditText passwordEditText;

	@ViewById
	EditText passwordAgainEditText;

	@ViewById
	View changePasswordSection;

	@ViewById
	TextView informationText;

	@ViewById
	TextView informationBuildText;

	@ViewById
	LinearLayout languagePanel;

	@ViewById
	UpgradeView noAds;

	@ViewById
	UpgradeView personalStatistics;

	@ViewById
	View analyticsPanel;

	@ViewById
	TintedCheckboxButton analyticsSettingToggleLabel;

	@ViewById
	TextView openTos;

	@ViewById
	View planetoLogo;

	@ViewById
	View brandingLogo;

	@ColorRes
	int black;

	@ColorRes
	int blackButton;

	@ColorRes
	int blueButton;

	@Extra
	FocusField focusField;

	/**
	 * True while a field should get focus on the next onStart. It starts from the focusField
	 * extra, the connect handlers clear it, and the e-mail-exists dialog sets it again.
	 */
	private boolean focusOnField;

	@ColorRes
	int disabledColor;

	@Bean
	FenlevexStore fenlevexStore;

	@Bean
	FacebookHelper facebook;

	@Bean
	TangoHelper tangoHelper;

	@Bean
	ImageDownloadService imageCache;

	@Bean
	UserDatabase userDatabase;

	@Pref
	UserPref_ userPref;

	User user;

	private QuestionLanguages questionLanguages;

	private FenlevexInventory inventory;

	/**
	 * Set while a new picture uploads, so that updateUI does not replace the picture just chosen
	 * with the user's old image URL. onProfileImageChanged and onProfileImageChangedError clear
	 * it.
	 */
	private boolean updatingProfileImage;

	/**
	 * Holds the password sent to the server until onPasswordChanged confirms it. Only then is it
	 * written to the preferences.
	 */
	String newPassword;

	/**
	 * Runs once after a confirmed password change and is then cleared.
	 */
	Runnable afterPasswordHasBeenSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The models must be loaded before the store opens and before onStart registers listeners
		// on them.
		user = userDatabase.getUser();
		questionLanguages = userDatabase.getQuestionLanguages();
		focusOnField = getFocusField() != FocusField.NO_FIELD;
		inventory = userDatabase.getInventory();
		// The store gets this activity for its callbacks and the inventory it updates.
		fenlevexStore.open(this, inventory);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the store reference once the activity is gone.
		fenlevexStore = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// These registrations pair with the removals in onStop. Each refresh while the screen is
		// started reaches onModelRefresh or the UserDetailsListener methods.
		user.addDetailsListener(this);
		inventory.addListener(this);
		questionLanguages.addListener(this);
		updateUI();
		// Applied on every start while the flag is set, so a focus request made from a dialog
		// takes effect when the screen is next started.
		if (focusOnField) {
			focusOnField(getFocusField());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		user.removeDetailsListener(this);
		inventory.removeListener(this);
		questionLanguages.removeListener(this);
	}

	/**
	 * NO_FIELD matches neither branch and does nothing.
	 */
	private void focusOnField(FocusField focusField) {
		if (focusField == FocusField.PASSWORD_FIELD) {
			passwordEditText.requestFocus();
			showKeyBoard(passwordEditText);
		} else if (focusField == FocusField.EMAIL_FIELD) {
			emailEditText.requestFocus();
			showKeyBoard(emailEditText);
		}
	}

	private FocusField getFocusField() {
		// A missing extra counts as NO_FIELD, so callers never see null.
		return focusField != null ? focusField : FocusField.NO_FIELD;
	}

	/**
	 * Runs on the UI thread because store and model callbacks may arrive from other threads.
	 */
	@UiThread
	void updatePurchases() {
		noAds.refresh();
		personalStatistics.refresh();
	}

	@AfterViews
	public void initViews() {
		brandingLogo.setVisibility(View.VISIBLE);

		// The rules array is changed in place: the second logo stops being centred and sits to the
		// right of the branding logo. requestLayout makes the parent lay it out again with the new
		// rules.
		int[] rules = Utils.getRules(planetoLogo);
		rules[RelativeLayout.CENTER_HORIZONTAL] = 0;
		rules[RelativeLayout.RIGHT_OF] = R.id.brandingLogo;
		planetoLogo.requestLayout();

		openTos.setPaintFlags(openTos.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// Each UpgradeView holds the feature that purchaseUpgrade and restorePurchase later read
		// back from it.
		noAds.setFeature(inventory.getSecondaryFeature(), R.drawable.radial_background_feature_green);
		personalStatistics.setFeature(inventory.getPrimaryFeature(), R.drawable.radial_background_feature_purple);

		// IME_NULL covers the hardware Enter key. An invalid address is silently ignored, and the
		// key is still consumed.
		emailEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A soft keyboard's action key comes without a key event.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND
							|| actionId == EditorInfo.IME_ACTION_DONE) {
						hideKeyBoard(emailEditText);
						String email = emailEditText.getText().toString();
						if (checkEmail(email)) {
							user.changeEmail(email);
						}
						return true;
					}
				}
				return false;
			}

		});

		// The check runs from the second password field but validates both fields together. 0 from
		// checkPassword means valid; any other value is the string id of the error shown.
		passwordAgainEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A soft keyboard's action key comes without a key event.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND
							|| actionId == EditorInfo.IME_ACTION_DONE) {
						String pass = passwordEditText.getText().toString();
						int errorMessageId = checkPassword(pass, passwordAgainEditText.getText().toString());
						if (errorMessageId == 0) {
							hideKeyBoard(passwordAgainEditText);
							// Kept so that onPasswordChanged can store the password once the
							// server confirms it.
							newPassword = pass;
							user.changePassword(pass);
						} else {
							Toast.makeText(getApplication(), errorMessageId, Toast.LENGTH_LONG).show();
						}
						return true;
					}
				}
				return false;
			}

		});

		// Warns at once when billing is unavailable. The purchase buttons show the same dialog
		// again on each click.
		if (!store.isBillingAvailable()) {
			standardDialog.showOKDialog(getString(R.string.connectionErrorDialogMessage_activityStore), null);
		}

		String tosLink = getString(R.string.settings_view_tos);
		String privacyPolicyLink = getString(R.string.settings_view_private_policy);

		// The links are placed into the HTML string, and LinkMovementMethod makes them tappable.
		informationText.setText(Html.fromHtml(getString(R.string.settings_info_text, privacyPolicyLink, tosLink)));
		informationText.setMovementMethod(LinkMovementMethod.getInstance());

		// Stays empty when the server build is unknown, so no extra line is added.
		String serverBuild = "";
		if (serverConnection.hasServerBuild()) {
			serverBuild = "\n" + serverConnection.getServerBuild();
		}

		// Example: label "Quiz", version 2.1, code 40, no server build, and only banner ads shown
		// gives "Quiz 2.1 Build 40 Biqgsr".
		informationBuildText.setText(Fenlevex.getAppLabel(this) + " " + app.getVersionName() + " Build " + app.getVersionCode()
				+ serverBuild + " " + getBig());

		// The switch starts from the GCM registration, not from the notificationsEnabled
		// preference.
		boolean notificationsOn = isNotificationsOn();
		notifications.setSelected(notificationsOn);
		toggleNotficationSensorCheckboxes(notificationsOn);

		questionLanguages.fetchLanguages();

		// The first matching state wins: a disabled view matches the negated enabled state and
		// gets disabledColor. The empty array matches everything else and gives black, so it must
		// stay last.
		ColorStateList colorStateList = new ColorStateList(new int[][] { new int[] { -android.R.attr.state_enabled }, new int[] {} },
				new int[] { disabledColor, black });
		notificationsText.setTextColor(colorStateList);
		notificationsLightText.setTextColor(colorStateList);
		notificationsSoundText.setTextColor(colorStateList);
		notificationsVibrateText.setTextColor(colorStateList);

		setAccountsVisibility();
		setPasswordSectionVisibility();
		setAgof();
		setEmailVisibility();
	}

	// One letter per ad type, upper case when that ad type is shown.
	private String getBig() {
		// Fixed order: banner, interstitial, tile, quizvertizing, bootup, rewarded.
		StringBuilder builder = new StringBuilder();
		if (userDatabase.shouldShowAd(AdType.BANNER)) {
			builder.append("B");
		} else {
			builder.append("b");
		}
		if (userDatabase.shouldShowAd(AdType.INTERSTITIAL)) {
			builder.append("I");
		} else {
			builder.append("i");
		}
		if (userDatabase.shouldShowAd(AdType.TILEVIEWAD)) {
			builder.append("G");
		} else {
			builder.append("g");
		}
		if (userDatabase.shouldShowAd(AdType.QUIZVERTIZING_AD)) {
			builder.append("Q");
		} else {
			builder.append("q");
		}
		if (userDatabase.shouldShowAd(AdType.BOOTUP_AD)) {
			builder.append("S");
		} else {
			builder.append("s");
		}
		if (userDatabase.shouldShowAd(AdType.REWARDED_AD)) {
			builder.append("R");
		} else {
			builder.append("r");
		}
		return builder.toString();
	}

	private void setEmailVisibility() {
		// For guests the e-mail display and its hint are always hidden. The change-email row is
		// hidden only in branded builds.
		if (userPref.loginType().get().equals("guest")) {
			if (app.isBrandedBuild()) {
				findViewById(R.id.changeEmailRL).setVisibility(View.GONE);
			}
			findViewById(R.id.contactEmail).setVisibility(View.GONE);
			findViewById(R.id.change_email_text).setVisibility(View.GONE);
		}
	}

	@Click
	void analyticsPanel() {
		// Flips the stored flag, shows the stored value, then lets analytics apply it. The view
		// always shows what is stored.
		userPref.analyticsEnabled().put(!userPref.analyticsEnabled().get());
		analyticsSettingToggleLabel.setSelected(userPref.analyticsEnabled().get());
		analytics.applyTrackingPreference(this);
	}

	private void setAgof() {
		// When ads are disabled the panel keeps the visibility it has in the layout.
		if (app.isAdsEnabled()) {
			analyticsPanel.setVisibility(View.VISIBLE);
			analyticsSettingToggleLabel.setSelected(userPref.analyticsEnabled().get());
		}
	}

	private void setPasswordSectionVisibility() {
		// Facebook logins and guests have no password of their own to change.
		if ("facebook".equals(userPref.loginType().get()) || user.isGuest()) {
			changePasswordSection.setVisibility(View.GONE);
		} else {
			changePasswordSection.setVisibility(View.VISIBLE);
		}
	}

	final void setAccountsVisibility() {
		if (user.isGuest()) {
			accountsPanel.setVisibility(View.GONE);
			accountsHeader.setVisibility(View.GONE);
		} else {
			accountsPanel.setVisibility(View.VISIBLE);
			accountsHeader.setVisibility(View.VISIBLE);
			// The button label waits for the server. On failure nothing changes, so the label and
			// facebookConnected keep their previous values.
			serverConnection.getFacebookId(new ResponseListener<String>() {

				@Override
				public void onSuccess(String facebookId) {
					if (!TextUtils.isEmpty(facebookId)) {
						showDisconnectFacebook();
					} else {
						showConnectFacebook();
					}
				}

				@Override
				public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String errorDetail, Map<String, Object> extra) {
				}

			});
			// Tango linking exists only in the Tango variant. Otherwise its row is removed.
			if (app.isTangoVariant()) {
				serverConnection.getTangoId(new ResponseListener<String>() {

					@Override
					public void onSuccess(String tangoId) {
						if (!TextUtils.isEmpty(tangoId)) {
							showDisconnectTango();
						} else {
							showConnectTango();
						}
					}

					@Override
					public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String errorDetail, Map<String, Object> extra) {
					}

				});
			} else {
				tangoAssociation.setVisibility(View.GONE);
			}
		}
	}

	final void showConnectFacebook() {
		connectDisconnectFacebook.setText(R.string.facebookConnect);
		facebookConnected = false;
	}

	final void showDisconnectFacebook() {
		connectDisconnectFacebook.setText(R.string.facebookDisconnect);
		facebookConnected = true;
	}

	@Click
	void facebookAssociation() {
		if (facebookConnected) {
			handleDisconnectFacebook();
		} else {
			handleConnectFacebook();
		}
	}

	private void handleConnectFacebook() {
		// Stops a pending focus request from popping up the keyboard when the screen restarts
		// after the Facebook login.
		focusOnField = false;
		emailEditText.clearFocus();
		standardDialog.showSpinner(getString(R.string.facebookConnect));
		facebook.loginWithEmail(new FacebookConnectListener() {

			@Override
			public void onConnectFailedEmailExists(String email) {
				standardDialog.hideSpinner();
				standardDialog.showDialog(String.format(getString(R.string.email_exists), email),
						getString(R.string.connect), getString(R.string.ok), new DialogListenerAdapter() {

							@Override
							public void onYes() {
								focusField = FocusField.PASSWORD_FIELD;
								focusOnField = true;
							}
						});
			}

			@Override
			public void onConnectFailed() {
				standardDialog.hideSpinner();
				standardDialog.showOKDialog(null, getString(R.string.facebookConnectionFailed), new NoChoiceDialogListener() {

					@Override
					public void onClick() {
						emailEditText.requestFocus();
					}

				});

			}

			@Override
			public void onConnected() {
				// Once the Facebook session is open, its access token is sent so the server can
				// link the account. The spinner stays up until the server answers.
				serverConnection.associateWithFacebook(Session.getActiveSession().getAccessToken(), new FenlevexRequestCallback() {

					@Override
					public void success() {
						standardDialog.hideSpinner();
						showDisconnectFacebook();
						user.refresh();
						analytics.trackTutorialStart();
					}

					@Override
					public void failure(FenlevexErrorCode errorCode, String errorMessage, String errorDetail) {
						standardDialog.hideSpinner();
						Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	// True when a password exists and was set by the user rather than generated.
	private boolean isUserSetPassword() {
		// A missing generatedPassword flag counts as generated. A stored password with no flag
		// therefore returns false.
		return userPref.password().exists() && !userPref.generatedPassword().getOr(true);
	}

	final void handleDisconnectFacebook() {
		// The warning appears only when removing Facebook would leave neither a user-set password
		// nor a Tango link. The disconnect still runs after the user acknowledges it.
		if (!isUserSetPassword() && !tangoConnected) {
			standardDialog.showOKDialog(getString(R.string.accountDisconnectWarning), new NoChoiceDialogListener() {

				@Override
				public void onClick() {
					disconnectFromFacebook();
				}
			});
		} else {
			disconnectFromFacebook();
		}
	}

	private void disconnectFromFacebook() {
		standardDialog.showSpinner(getString(R.string.facebookDisconnect));
		serverConnection.disconnectFromFacebook(new FenlevexRequestCallback() {

			// The button flips back only after the server confirms. The local Facebook session is
			// cleared after the server unlink.
			@Override
			public void success() {
				standardDialog.hideSpinner();
				showConnectFacebook();
				user.refresh();
				facebook.disconnect();
			}

			@Override
			public void failure(FenlevexErrorCode errorCode, String errorMessage, String errorDetail) {
				standardDialog.hideSpinner();
				Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	final void showConnectTango() {
		connectDisconnectTango.setText(R.string.tangoConnect);
		tangoConnected = false;
	}

	final void showDisconnectTango() {
		connectDisconnectTango.setText(R.string.tangoDisconnect);
		tangoConnected = true;
	}

	@Click
	void tangoAssociation() {
		if (tangoConnected) {
			handleDisconnectTango();
		} else {
			handleConnectTango();
		}
	}

	private void handleConnectTango() {
		focusOnField = false;
		emailEditText.clearFocus();
		standardDialog.showSpinner(getString(R.string.tangoConnect));

		// Without Tango installed the user is sent to install it, and the spinner is removed at
		// once because no callback will come.
		if (tangoHelper.isTangoAvailable()) {
			tangoHelper.associateAccount(new SocialClosure<Login>() {

				@Override
				public void onSuccess(Login result) {
					standardDialog.hideSpinner();
					showDisconnectTango();
					user.refresh();
					analytics.trackTutorialStart();
				}

				@Override
				public void onError(SocialError error, String errorMessage) {
					standardDialog.hideSpinner();
					Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
				}

			});
		} else {
			tangoHelper.redirectToInstall();
			standardDialog.hideSpinner();
		}
	}

	final void handleDisconnectTango() {
		// Same rule as for Facebook: warns when Tango is the last way left to log in.
		if (!isUserSetPassword() && !facebookConnected) {
			standardDialog.showOKDialog(getString(R.string.accountDisconnectWarning), new NoChoiceDialogListener() {

				@Override
				public void onClick() {
					disconnectFromTango();
				}
			});
		} else {
			disconnectFromTango();
		}
	}

	private void disconnectFromTango() {
		standardDialog.showSpinner(getString(R.string.tangoDisconnect));
		serverConnection.disconnectFromTango(new FenlevexRequestCallback() {

			@Override
			public void success() {
				standardDialog.hideSpinner();
				showConnectTango();
				user.refresh();
				tangoHelper.logout();
			}

			@Override
			public void failure(FenlevexErrorCode errorCode, String errorMessage, String errorDetail) {
				standardDialog.hideSpinner();
				Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Click
	public void changePicture() {
		// The picked image comes back to handleOnActivityResult under request code 1.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// A device with no picker gets a dialog instead of an ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			// request code 1: image picked
			startActivityForResult(intent, 1);
		} else {
			standardDialog.showOKDialog(R.string.no_image_picker_available, null);
		}
	}

	private boolean isNotificationsOn() {
		// An empty registration id means not registered. If GCM throws
		// UnsupportedOperationException, notifications count as off.
		boolean isNotificationsOn = false;
		try {
			String regId = GCMRegistrar.getRegistrationId(this);
			if (!regId.equals("")) {
				isNotificationsOn = true;
			}
		} catch (UnsupportedOperationException e) {
			Log.w(getClass().getSimpleName(), e.getMessage());
		}

		return isNotificationsOn;
	}

	final void hideKeyBoard(View editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void showKeyBoard(final View view) {
		// The 100 ms delay gives the focused view time to take input before the keyboard is forced
		// open.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}

		}, 100);
	}

	@Click
	void notifications(View view) {
		// The handler also fires for the surrounding row. Only then is the box toggled here; a
		// click on the box itself reads the box's selection as it is.
		if (view != notifications) {
			notifications.toggle();
		}
		boolean notificationsOn = notifications.isSelected();
		toggleNotficationSensorCheckboxes(notificationsOn);

		// Runs in the background because GCM registration and unregistration are done there.
		setNotificationPrefs(notificationsOn);
	}

	@Background
	void setNotificationPrefs(boolean notificationsOn) {
		// Registers only when no id is stored yet. Turning off always unregisters and stores
		// false.
		try {
			if (notificationsOn) {
				userPref.notificationsEnabled().put(true);
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				String regId = GCMRegistrar.getRegistrationId(this);
				if (regId.equals("")) {
					GCMRegistrar.register(this, app.getGcmSenderId());
				} else {
					Log.d("SettingsActivity", "Already registered for GCM");
				}
			} else {
				userPref.notificationsEnabled().put(false);
				GCMRegistrar.unregister(this);

			}
		} catch (UnsupportedOperationException e) {
			Log.w(getClass().getSimpleName(), e.getMessage());
			// The exception path hides the spinner on the UI thread.
			hideToggleNotificationsSpinner();
		}
	}

	@UiThread
	public void hideToggleNotificationsSpinner() {
		standardDialog.hideSpinner();
	}

	private void toggleNotficationSensorCheckboxes(boolean notificationsOn) {
		notificationsSoundLayout.setEnabled(notificationsOn);
		notificationsVibrateLayout.setEnabled(notificationsOn);
		notificationsLightLayout.setEnabled(notificationsOn);

		notificationsSoundText.setEnabled(notificationsOn);
		notificationsVibrateText.setEnabled(notificationsOn);
		notificationsLightText.setEnabled(notificationsOn);

		// Unset sound, vibrate and light preferences default to on. Turning notifications off only
		// clears the boxes, not the stored values, so turning back on restores the earlier
		// choices.
		if (notificationsOn) {
			boolean sound = userPref.notificationSound().getOr(true);
			boolean vibrate = userPref.notificationVibrate().getOr(true);
			boolean light = userPref.notificationLight().getOr(true);
			notificationsSound.setSelected(sound);
			notificationsVibrate.setSelected(vibrate);
			notificationsLight.setSelected(light);
		} else {
			notificationsSound.setSelected(false);
			notificationsVibrate.setSelected(false);
			notificationsLight.setSelected(false);
			analytics.setNotificationsEnabled(false);
		}
	}

	@Click
	void notificationsSound(View view) {
		// Same row-or-box rule as notifications. The resulting selection is stored at once.
		if (view != notificationsSound) {
			notificationsSound.toggle();
		}
		userPref.notificationSound().put(notificationsSound.isSelected());
	}

	@Click
	void notificationsVibrateV(View view) {
		if (view != notificationsVibrate) {
			notificationsVibrate.toggle();
		}
		userPref.notificationVibrate().put(notificationsVibrate.isSelected());
	}

	@Click
	void notificationsLight(View view) {
		if (view != notificationsLight) {
			notificationsLight.toggle();
		}
		userPref.notificationLight().put(notificationsLight.isSelected());
	}

	// ===========================================================
	// UI update
	// ===========================================================

	@UiThread
	void updateUI() {
		if (user.email != null) {
			emailEditText.setText(user.email);
		}
		// Skipped during an upload so the new bitmap is not overwritten.
		if (!updatingProfileImage) {
			// Facebook graph image URLs are rebuilt to the portrait's current size. Any other
			// picture value is passed on unchanged.
			if (user.pic != null && user.pic.contains("graph.facebook")) {
				String imageUrl = Utils.buildImageUrl(user.pic, null, contactImage.getWidth(), contactImage.getHeight());
				contactImage.setImage(imageUrl);
			} else {
				contactImage.setImage(user.pic);
			}
		}
		// Only tablets show the language panel. Phones also lose the change-email row here, on
		// every update.
		if (app.isTablet()) {
			languagePanel.setVisibility(View.VISIBLE);
			languageCode.setText(user.qLang);
		} else {
			languagePanel.setVisibility(View.GONE);
			findViewById(R.id.changeEmailRL).setVisibility(View.GONE);
		}
		updatePurchases();
	}

	final int checkPassword(String pass, String passAgain) {
		// The mismatch check comes first. Example: "abc"/"abc" gives too short, "abcd"/"abce"
		// gives mismatch, "abcd"/"abcd" gives 0.
		int errorMessageId = 0;
		if (!pass.equals(passAgain)) {
			errorMessageId = R.string.passwords_mismatch;
		} else if (pass.length() < 4) {
			errorMessageId = R.string.settings_password_too_short;
		}

		return errorMessageId;
	}

	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // image picked
				Uri imgUri = intent.getData();
				startCrop(imgUri);
				break;
			case 2: // image cropped
				// The crop activity returns the bitmap itself in the "data" extra because
				// startCrop asked for return-data. A null bitmap leaves the old picture in place.
				Bitmap bitmap = (Bitmap) intent.getParcelableExtra("data");
				if (bitmap != null) {
					contactImage.reset();
					contactImage.setImageBitmap(bitmap);
					uploadNewImage(bitmap);
				}
				break;
			}
		}
	}

	@Background
	public void uploadNewImage(Bitmap bitmap) {
		// The flag is set before the upload starts, so a user refresh during the upload cannot
		// restore the old picture.
		updatingProfileImage = true;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG at quality 100. The whole byte array is handed to the User model, which reports
		// back through onProfileImageChanged or its error callback.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		user.changeProfileImage(stream.toByteArray());
		showUploadingImageSpinner();
	}

	@UiThread
	void showUploadingImageSpinner() {
		standardDialog.showSpinner(getString(R.string.uploading));
	}

	/**
	 * Prefers a system crop activity. When none answers the action, or starting it fails, the
	 * image is scaled and cropped in code instead, to the same 336-pixel square.
	 */
	private void startCrop(Uri imgUri) {
		// Use existing crop activity.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setType("image/*");

		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

		if (list.size() == 0) {
			scaleAndCropImage(imgUri);
		} else {
			intent.setData(imgUri);

			int size = 336;
			// These extras ask for a 1:1 crop of 336 by 336 pixels returned as a bitmap in the
			// result, which handleOnActivityResult reads under request code 2.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("return-data", true);
			try {
				startActivityForResult(intent, 2);
			} catch (ActivityNotFoundException e) {
				scaleAndCropImage(imgUri);
			}
		}
	}

	@Background
	public void scaleAndCropImage(Uri imgUri) {
		try {
			// The stream is opened twice: the bounds-only decode consumes the first one.
			InputStream inputStream = getContentResolver().openInputStream(imgUri);

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			// Same output size as the crop activity.
			int size = 336;
			// Calculate inSampleSize
			int inSampleSize = Math.min(options.outWidth, options.outHeight) / size;

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			inputStream = getContentResolver().openInputStream(imgUri);
			Bitmap source = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();

			// Crop the centered square of the source image
			int sourceSize = Math.min(source.getWidth(), source.getHeight());

			int x = (source.getWidth() - sourceSize) / 2;
			int y = (source.getHeight() - sourceSize) / 2;

			Rect srcRect = new Rect(x, y, x + sourceSize, y + sourceSize);
			Rect dstRect = new Rect(0, 0, size, size);

			final Bitmap dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dest);

			canvas.drawBitmap(source, srcRect, dstRect, null);

			// The source is no longer needed once it has been drawn into dest.
			source.recycle();

			// This runs in the background; the view is only touched on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					contactImage.setImageBitmap(dest);
				}
			});
			// The upload is started from here with the cropped bitmap.
			uploadNewImage(dest);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplication(), R.string.general_error, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	final boolean checkEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Click
	void logout() {
		// Guests log out without warning. Other users are warned first when no password, Facebook
		// or Tango link would let them back in.
		if (userPref.loginType().get().equals("guest")) {
			logoutUser();
		} else if (!isUserSetPassword() && !tangoConnected && !facebookConnected) {
			standardDialog.showOKDialog(getString(R.string.logoutNoAccountWarning), new NoChoiceDialogListener() {

				@Override
				public void onClick() {
					logoutUser();
				}
			});
		} else {
			logoutUser();
		}
	}

	/**
	 * Logs the current user out, be it a guest or registered user.
	 */
	private void logoutUser() {
		analytics.trackLogout();
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		// The caller sees the result code set here. finish does not stop this method, so the
		// cleanup below still runs.
		setResult(10001);
		finish();

		// Removing the session token and setting loggedOut mark the user as signed out. The image
		// cache and stored user data are cleared next.
		userPref.sessionToken().remove();

		userPref.loggedOut().put(true);
		imageCache.clearCache();
		// Clear the rest of the preferences for the inactive user
		clearPreferences();
	}

	void clearPreferences() {
		userPref.userDetails().remove();
		userPref.userSettings().remove();
	}

	@Click
	void purchaseUpgrade(View v) {
		if (store.isBillingAvailable()) {
			// The click comes from an UpgradeView, whose feature was set in initViews.
			UpgradeView experience = (UpgradeView) v;
			fenlevexStore.purchaseProduct(this, experience.getFeature(), this);
		} else {
			standardDialog.showOKDialog(getString(R.string.connectionErrorDialogMessage_activityStore), null);
		}
	}

	@Click
	void restorePurchase() {
		if (store.isBillingAvailable()) {
			// Restores both features shown on this screen. Results come back through the store
			// listener methods.
			fenlevexStore.restoreProduct(noAds.getFeature(), this);
			fenlevexStore.restoreProduct(personalStatistics.getFeature(), this);
		} else {
			standardDialog.showOKDialog(getString(R.string.connectionErrorDialogMessage_activityStore), null);
		}
	}

	@Click
	void changeLanguage() {
		languageSelection.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleOnBackPressed() {
		doBack();
	}

	@Click
	void doBack() {
		// Back first closes the language list when it is open, and only leaves the screen when it
		// is closed.
		if (languageSelection.getVisibility() == View.VISIBLE) {
			languageSelection.setVisibility(View.GONE);
		} else {
			super.forceBack();
		}
	}

	@UiThread
	void updateQuestionLangaugesUI() {
		List<QuestionLanguage> languages = questionLanguages.getLanguages();
		// The current language is looked up from the user's stored question-language code.
		QuestionLanguage current = questionLanguages.findLanguage(userDatabase.getUser().qLang);
		languageCode.setText(current.code);
		languageSelection.setAdapter(languages, current);
		languageSelection.setOnItemClickListener(new LanguageDialog.Function<QuestionLanguage>() {

			@Override
			public void run(QuestionLanguage language) {
				// The spinner stays until one of the language callbacks hides it.
				standardDialog.showSpinner("");
				// The outcome comes back through onQuestionLanguageChanged or
				// onQuestionLanguageChangeFailed.
				user.changeQuestionLanguage(language);
			}
		});
	}

	// ============================================================
	// MODEL LISTENER
	// ============================================================

	@Override
	public void onModelRefresh(AbstractModel<?> model) {
		// Models are compared by identity with the three registered in onStart. Refreshes from
		// other models are ignored.
		if (model == user) {
			updatePurchases();
		} else if (model == questionLanguages) {
			updateQuestionLangaugesUI();
		} else if (model == inventory) {
			updatePurchases();
		}
	}

	// ===========================================================
	// SERVER LISTENERS
	// ===========================================================

	@Override
	@UiThread
	public void onEmailExists(String email) {
		Toast.makeText(getApplication(), getString(R.string.error_email_already_exists), Toast.LENGTH_LONG).show();
	}

	@Override
	@UiThread
	public void onPasswordChanged() {
		// Acts only when a change was started here. The stored password is then marked as
		// user-set, which changes the disconnect and logout warnings.
		if (newPassword != null) {
			userPref.password().put(newPassword);
			userPref.generatedPassword().put(false);
			analytics.setHasPassword(true);
			newPassword = null;
			Toast.makeText(getApplication(), getString(R.string.passwordChanged), Toast.LENGTH_SHORT).show();
			if (afterPasswordHasBeenSet != null) {
				afterPasswordHasBeenSet.run();
				afterPasswordHasBeenSet = null;
			}
		}
	}

	@Override
	@UiThread
	public void onEmailChanged() {
		Toast.makeText(getApplication(), getString(R.string.emailChanged), Toast.LENGTH_SHORT).show();
	}

	@Override
	@UiThread
	public void onProfileImageChanged() {
		// Clears the upload flag so later updateUI calls show the server picture again.
		updatingProfileImage = false;
		standardDialog.hideSpinner();
	}

	@Override
	public void onProfileImageChangedError(FenlevexErrorCode errorCode, String errorMessage, String errorDetail) {
		standardDialog.hideSpinner();
		updatingProfileImage = false;
		Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	@UiThread
	public void onQuestionLanguageChanged(QuestionLanguage current) {
		languageCode.setText(current.code);
		languageSelection.setVisibility(View.GONE);
		standardDialog.hideSpinner();
		// Refreshing the user lets later updates read the new language.
		user.refresh();
	}

	@UiThread
	@Override
	public void onNetworkFailure() {
		super.onNetworkFailure();
		standardDialog.hideSpinner();
	}

	// ===========================================================
	// STORE LISTENER
	// ===========================================================
	@Override
	public void onProductPurchased(Purchase purchase) {
		updatePurchases();
		// The purchased SKU is compared with the inventory's secondary and primary features to
		// pick the message. An unmatched SKU gets the same message as the primary feature.
		if (fenlevexStore.getInventory().getSecondaryFeature().getSku().equals(purchase.getSku())) {
			Toast.makeText(getApplication(), getString(R.string.ads_removed_dialog_message_activityQuiz), Toast.LENGTH_LONG).show();
		} else if (fenlevexStore.getInventory().getPrimaryFeatureSku().equals(purchase.getSku())) {
			Toast.makeText(getApplication(), getString(R.string.enabling_extended_stats_silent), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplication(), getString(R.string.enabling_extended_stats_silent), Toast.LENGTH_LONG).show();
		}
		standardDialog.hideSpinner();
	}

	@Override
	public void onProductPurchaseFailed(String product, int reason) {
		standardDialog.hideSpinner();
		// A reason code of -1005 hides the toast. Any other code shows an error naming the
		// product.
		if (reason != -1005) {
			Toast.makeText(getApplication(), getString(R.string.error_purchasing, product), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onProductPurchaseRegistrationFailed(Product product) {
		updatePurchases();
	}

	@Override
	public void willShowLoadingSpinner() {
		standardDialog.showSpinner("");
	}

	@Override
	public void willHideLoadingSpinner() {
		standardDialog.hideSpinner();
	}

	@UiThread
	@Override
	public void onFailed(FenlevexErrorCode errorCode, String errorMessage, String errorDetail, Map<String, Object> extra) {
		// The ResponseListener<Void> failure path. It shows only a general error, whatever the
		// code.
		Toast.makeText(this, R.string.general_error, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void onQuestionLanguageChangeFailed(String errorMessage) {
		standardDialog.hideSpinner();
		Toast.makeText(this, R.string.ERROR_CHANGING_LANGUAGE, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPasswordChangedError(FenlevexErrorCode errorCode, String errorMessage, String errorDetail) {
		standardDialog.hideSpinner();
		Toast.makeText(getApplication(), errorMessage, Toast.LENGTH_LONG).show();
	}

	@Click
	void openTermsOfService() {
		WebViewActivity_.intent(this).selector(Selector.TOS).start();
	}

	/**
	 * The field that gets the focus when the screen opens (extra "FOCUS_FIELD").
	 */
	public enum FocusField {
		NO_FIELD, EMAIL_FIELD, PASSWORD_FIELD
	}

}
