/*
 * Sets up a user-setup screen on top of CreateUserSetupUserActivity: it fills the parent's service
 * fields, reads the email, access token and Facebook name from the launching Intent, binds views
 * and click handlers, and moves some callbacks onto the right thread. In onCreate, a per-instance
 * notifier is made current so that each later setContentView call triggers onViewChanged, which
 * binds the views and then calls init(). Extras are read during setup and again each time
 * setIntent replaces the Intent. The nested builder makes the launching Intent, putting extras
 * under the same keys that injectExtras_ reads.
 */
package com.fenlevex.android.activity.create;

import android.content.Context;
import android.content.Intent;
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
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.view.Portrait;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserSetupUserActivity_ extends CreateUserSetupUserActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; each setContentView overload calls notifyViewChanged on it, which in
     * turn calls onViewChanged on the listeners registered with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets the register call in init_ attach this activity to it;
        // init_ runs before super.onCreate so the fields and extras are already set when the
        // parent's onCreate runs, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Going through the overridden setContentView fires onViewChanged, so views are bound and
        // init() runs only once the layout is in place.
        setContentView(2130903089);
    }

    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_ because of the swap just made.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        borderColor = getResources().getColor(2131165308);
        app = Fenlevex_.getInstance();
        store = FenlevexStore_.getInstance(this);
        serverConnection = ServerConnection_.getInstance((Context) this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        userNotifications = UserNotifications_.getInstance(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        userDatabase = UserDatabase_.getInstance(this);
        // Extras are read last, after every service field has been assigned.
        injectExtras_();
    }

    /**
     * Each overload notifies only after super has set the layout, so the findViewById calls in
     * onViewChanged can find the new views.
     */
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

    /**
     * Entry point for starting this screen, e.g. intent(ctx).email(e).start() from a caller.
     */
    public static CreateUserSetupUserActivity_.IntentBuilder_ intent(Context context) {
        return new CreateUserSetupUserActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first (non-repeated) press of key code 4, the back key, calls
        // onBackPressed; the event is still passed to super whatever happens.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        changePicture = (TextView) hasViews.findViewById(2131296461);
        userName = (EditText) hasViews.findViewById(2131296456);
        menu = (BasicMenu) hasViews.findViewById(2131296423);
        standardDialog = (StandardDialogHandler) hasViews.findViewById(2131296471);
        portrait = (Portrait) hasViews.findViewById(2131296460);
        View view_continue = hasViews.findViewById(2131296429);
        // A layout without this view skips the listener silently rather than throwing.
        if (view_continue != null) {
            view_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    continueClicked();
                }
            });
        }
        View button_back = hasViews.findViewById(2131296299);
        if (button_back != null) {
            button_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        // Called after every view field has been assigned, so init() can use them.
        init();
    }

    /**
     * Only keys present in the bundle overwrite fields; missing keys, or no extras at all, leave
     * the current values, so a later setIntent without "email" keeps the earlier email.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("email")) {
                email = extras_.getString("email");
            }
            if (extras_.containsKey("accessToken")) {
                accessToken = extras_.getString("accessToken");
            }
            if (extras_.containsKey("facebookName")) {
                facebookName = extras_.getString("facebookName");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so the fields follow the new Intent and not the one the activity was
        // created with.
        injectExtras_();
    }

    @Override
    public void onObsoleteProtocol() {
        // On the main thread the parent method runs at once, inside this call; from any other
        // thread it is posted to handler_ and runs later on the main thread. The same pattern
        // guards the next three callbacks and the spinner and toast methods.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.onObsoleteProtocol();
                }
            });
        }
    }

    @Override
    public void onNetworkFailure() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.onNetworkFailure();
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

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.onLoginRetryError();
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

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.onMaintenanceMode(message);
                }
            });
        }
    }

    /**
     * Unlike the callbacks above, this always posts, even on the main thread, so the parent method
     * runs on a later pass of the main looper and this call returns before it runs; the next two
     * methods behave the same.
     */
    @Override
    public void onUsernameExisted() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CreateUserSetupUserActivity_.super.onUsernameExisted();
            }
        });
    }

    @Override
    public void onUserNameDidNotExist() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CreateUserSetupUserActivity_.super.onUserNameDidNotExist();
            }
        });
    }

    @Override
    public void showUsernameExist() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                CreateUserSetupUserActivity_.super.showUsernameExist();
            }
        });
    }

    @Override
    public void showUploadingImageSpinner() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showUploadingImageSpinner();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.showUploadingImageSpinner();
                }
            });
        }
    }

    @Override
    public void showToast(final int messageResId) {
        // The resource id is final so the posted Runnable can capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToast(messageResId);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    CreateUserSetupUserActivity_.super.showToast(messageResId);
                }
            });
        }
    }

    @Override
    public void registerDevice() {
        // The parent's registerDevice runs on BackgroundExecutor's thread with zero delay, so this
        // call returns right away, before registration is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    CreateUserSetupUserActivity_.super.registerDevice();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // escaping the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent that targets this activity; the setters return the builder so they can be
     * chained.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserSetupUserActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateUserSetupUserActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // When a support Fragment is set, it launches the activity so the result goes back to
            // that fragment; otherwise the base builder starts it for result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        /**
         * Each setter stores a string extra under the exact key that injectExtras_ looks for; a
         * key spelled differently would leave the field unset on arrival.
         */
        public CreateUserSetupUserActivity_.IntentBuilder_ email(String email) {
            return super.extra("email", email);
        }

        public CreateUserSetupUserActivity_.IntentBuilder_ accessToken(String accessToken) {
            return super.extra("accessToken", accessToken);
        }

        public CreateUserSetupUserActivity_.IntentBuilder_ facebookName(String facebookName) {
            return super.extra("facebookName", facebookName);
        }
    }
}
