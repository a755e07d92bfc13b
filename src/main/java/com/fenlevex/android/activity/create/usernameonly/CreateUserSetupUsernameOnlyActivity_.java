/*
 * Sets up the username-only account setup screen by filling inherited fields, binding views and
 * click handlers, and moving UI callbacks onto the main thread. On creation, init_ registers this
 * activity as a view listener and fills the service fields before the base onCreate runs.
 * setContentView then fires the notifier, which calls onViewChanged to bind the views and finally
 * call init(). Several callbacks may arrive off the main thread and are posted to handler_, while
 * IntentBuilder_ builds the intent that starts this screen.
 */
package com.fenlevex.android.activity.create.usernameonly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;
import com.fenlevex.android.view.Portrait;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserSetupUsernameOnlyActivity_
	extends CreateUserSetupUsernameOnlyActivity
	implements HasViews, OnViewChangedListener
{


	/**
	 * Per-instance notifier; registrations made while it is the current static notifier land here
	 * and are fired by each setContentView overload.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	/**
	 * Bound to the main looper, so posted runnables always run on the UI thread whatever thread
	 * posts them.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this activity's notifier so the registration in init_ is recorded here rather
		// than on whatever notifier was current; the previous one is restored right after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so the base class already sees the injected fields when its
		// onCreate executes.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout triggers notifyViewChanged, which calls onViewChanged; view fields
		// and init() therefore become available only after this line.
		setContentView(R.layout.create_user_setup_activity_username_only);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Read from resources once per creation; getColor(int) is the older single-argument form
		// without a theme.
		borderColor = getResources().getColor(R.color.primary_dark);
		app = Fenlevex_.getInstance();
		serverConnection = ServerConnection_.getInstance_(this);
		store = FenlevexStore_.getInstance_(this);
		userNotifications = UserNotifications_.getInstance_(this);
		analytics = FenlevexAnalytics_.getInstance(this);
		tangoHelper = TangoHelper_.build(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each overload notifies after the base call, so listeners always find the new view
		// hierarchy in place.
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

	public static CreateUserSetupUsernameOnlyActivity_.IntentBuilder_ intent(Context context) {
		return new CreateUserSetupUsernameOnlyActivity_.IntentBuilder_(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only on SDK levels below 5, key code 4 with a repeat count of zero is routed to
		// onBackPressed; the event still reaches super.onKeyDown afterwards.
		if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == 4)&&(event.getRepeatCount() == 0)) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Views are cast without null checks, so a layout lacking one of these ids leaves that
		// field null.
		changePicture = ((TextView) hasViews.findViewById(R.id.create_user_setup_activity_username_only_action_picture_text));
		menu = ((BasicMenu) hasViews.findViewById(R.id.basic_menu));
		standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.create_user_setup_activity_username_only_StandardDialogHandler));
		portrait = ((Portrait) hasViews.findViewById(R.id.create_user_setup_activity_username_only_portrait));
		userName = ((EditText) hasViews.findViewById(R.id.create_user_setup_activity_username_only_user_name_edittext));
		// The back and forward actions get listeners only if the layout contains them; a missing
		// id is skipped silently.
		View view_back = hasViews.findViewById(R.id.action_back);
		if (view_back!= null) {
			view_back.setOnClickListener(new View.OnClickListener() {


				public void onClick(View view) {
					back();
				}

			}
			);
		}
		View view_forward = hasViews.findViewById(R.id.action_forward);
		if (view_forward!= null) {
			view_forward.setOnClickListener(new View.OnClickListener() {


				public void onClick(View view) {
					continueClicked();
				}

			}
			);
		}
		// Called last, so init() can rely on every view field above being assigned.
		init();
	}

	@Override
	public void onLoginRetryError() {
		// Runs inline on the main thread; from any other thread the call is posted, so the caller
		// returns before the base method runs.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onLoginRetryError();
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.onLoginRetryError();
				}

			}
			);
		}
	}

	@Override
	public void onMaintenanceMode(final String text) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onMaintenanceMode(text);
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.onMaintenanceMode(text);
				}

			}
			);
		}
	}

	@Override
	public void onObsoleteProtocol() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onObsoleteProtocol();
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.onObsoleteProtocol();
				}

			}
			);
		}
	}

	@Override
	public void onNetworkFailure() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onNetworkFailure();
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.onNetworkFailure();
				}

			}
			);
		}
	}

	@Override
	public void onUserNameDidNotExist() {
		// Always posted, even from the main thread, so the base method runs on a later loop turn,
		// after the current call stack unwinds.
		handler_.post(new Runnable() {


			public void run() {
				CreateUserSetupUsernameOnlyActivity_.super.onUserNameDidNotExist();
			}

		}
		);
	}

	@Override
	public void showUploadingImageSpinner() {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.showUploadingImageSpinner();
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.showUploadingImageSpinner();
				}

			}
			);
		}
	}

	@Override
	public void showUsernameExist() {
		handler_.post(new Runnable() {


			public void run() {
				CreateUserSetupUsernameOnlyActivity_.super.showUsernameExist();
			}

		}
		);
	}

	@Override
	public void onUsernameExisted() {
		handler_.post(new Runnable() {


			public void run() {
				CreateUserSetupUsernameOnlyActivity_.super.onUsernameExisted();
			}

		}
		);
	}

	/**
	 * Like onUserNameDidNotExist, this is deferred unconditionally; the final parameter is
	 * captured for the runnable.
	 */
	@Override
	public void setUsername(final String userName) {
		handler_.post(new Runnable() {


			public void run() {
				CreateUserSetupUsernameOnlyActivity_.super.setUsername(userName);
			}

		}
		);
	}

	@Override
	public void showToast(final int idStringResource) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.showToast(idStringResource);
		} else {
			handler_.post(new Runnable() {


				public void run() {
					CreateUserSetupUsernameOnlyActivity_.super.showToast(idStringResource);
				}

			}
			);
		}
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<CreateUserSetupUsernameOnlyActivity_.IntentBuilder_>
	{

		private Fragment fragmentSupport_;

		/**
		 * Targets this subclass, so the base class is never started directly through this builder.
		 */
		public IntentBuilder_(Context context) {
			super(context, CreateUserSetupUsernameOnlyActivity_.class);
		}

		@Override
		public void startForResult(int requestCode) {
			// When a support fragment is held, the request goes through it so the result returns
			// to that fragment's onActivityResult; otherwise the base builder starts it from the
			// context.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				super.startForResult(requestCode);
			}
		}

	}
}
