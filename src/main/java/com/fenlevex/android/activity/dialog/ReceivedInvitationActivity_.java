package com.fenlevex.android.activity.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires this screen's views, beans, extras and saved state, and moves server callbacks onto the
 * main thread.
 */
public final class ReceivedInvitationActivity_ extends ReceivedInvitationActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	private android.os.Handler handler_ = new android.os.Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The screen's notifier is installed only during init and the parent onCreate, then the
		// previous one is put back. Beans created in that window report view changes here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Beans, extras and saved state must be in place before the parent onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires onViewChanged, which binds the views and calls updateMenuTitle.
		setContentView(R.layout.fenlevex_dialog_received_invitation_activity);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
		app =  Fenlevex_.getInstance();
		userNotifications = UserNotifications_.getInstance_(this);
		analytics = FenlevexAnalytics_.getInstance(this);
		store = FenlevexStore_.getInstance_(this);
		serverConnection = ServerConnection_.getInstance_(this);
		imageCache = ImageDownloadService_.getInstance_(this);
		userDatabase = UserDatabase_.getInstance_(this);
		injectExtras_();
		// Saved state is read after the extras, so both ids are available to onResume.
		restoreSavedInstanceState_(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static ReceivedInvitationActivity_.IntentBuilder_ intent(Context context) {
		return new ReceivedInvitationActivity_.IntentBuilder_(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before Eclair, only the first back press (repeat count 0) calls onBackPressed, and the
		// key still goes to the parent.
		if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
			if (((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		userPic = (ImageView) hasViews.findViewById(R.id.opponents_profile_pic);
		decline = (Button) hasViews.findViewById(R.id.decline);
		gameBoardContainer = (LinearLayout) hasViews.findViewById(R.id.icon_board_footer_container);
		boardPic = (ImageView) hasViews.findViewById(R.id.gameboard_preview);
		gameBoardName = (TextView) hasViews.findViewById(R.id.board_name);
		questionPackName = (TextView) hasViews.findViewById(R.id.qp_name);
		backButton = hasViews.findViewById(R.id.back_button);
		menu = (BasicMenu) hasViews.findViewById(R.id.basic_menu);
		accept = (Button) hasViews.findViewById(R.id.accept);
		questionPackDesc = (TextView) hasViews.findViewById(R.id.qp_description_container);
		questionPackContainer = (LinearLayout) hasViews.findViewById(R.id.icon_name_desc_container);
		userName = (TextView) hasViews.findViewById(R.id.opponents_profile_name);
		gameDescription = (TextView) hasViews.findViewById(R.id.qp_description);
		questionPackPic = (ImageView) hasViews.findViewById(R.id.qp_icon);
		// A view missing from the layout stays null and gets no click listener.
		if (accept != null) {
			accept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					accepted();
				}
			});
		}
		if (decline != null) {
			decline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					declinedInvitation();
				}
			});
		}
		// Called last because it uses the views bound above.
		updateMenuTitle();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Without the key, the earlier id is kept.
			if (extras_.containsKey("INVITATION_REQUEST_ID")) {
				extrasInvitationId = extras_.getLong("INVITATION_REQUEST_ID");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// A replacing intent's id is read again so the next onResume looks it up.
		injectExtras_();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Restored in restoreSavedInstanceState_ under the same key.
		bundle.putLong("instanceInvitationId", instanceInvitationId);
	}

	private void restoreSavedInstanceState_(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			instanceInvitationId = savedInstanceState.getLong("instanceInvitationId");
		}
	}

	@Override
	public void onNetworkFailure() {
		// Runs at once on the main thread; from any other thread it is posted to the main looper,
		// so the caller returns before it runs.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onNetworkFailure();
		} else {
			handler_.post(new Runnable() {
				public void run() {
					ReceivedInvitationActivity_.super.onNetworkFailure();
				}
			});
		}
	}

	@Override
	public void onObsoleteProtocol() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onObsoleteProtocol();
		} else {
			handler_.post(new Runnable() {
				public void run() {
					ReceivedInvitationActivity_.super.onObsoleteProtocol();
				}
			});
		}
	}

	@Override
	public void onLoginRetryError() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoginRetryError();
		} else {
			handler_.post(new Runnable() {
				public void run() {
					ReceivedInvitationActivity_.super.onLoginRetryError();
				}
			});
		}
	}

	@Override
	public void onMaintenanceMode(final String message) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onMaintenanceMode(message);
		} else {
			handler_.post(new Runnable() {
				public void run() {
					ReceivedInvitationActivity_.super.onMaintenanceMode(message);
				}
			});
		}
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<ReceivedInvitationActivity_.IntentBuilder_> {
		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ReceivedInvitationActivity_.class);
		}

		@Override
		public void startForResult(int requestCode) {
			// With a support fragment set, the fragment starts the screen and receives the result.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				super.startForResult(requestCode);
			}
		}

		public ReceivedInvitationActivity_.IntentBuilder_ extrasInvitationId(long invitationId) {
			// The key must match the one read by injectExtras_ and returned in the result intent.
			return super.extra("INVITATION_REQUEST_ID", invitationId);
		}
	}
}
