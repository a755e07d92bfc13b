/*
 * Subclass that wires up the annotated login activity: it fills the injected fields and beans,
 * installs the layout, binds the views and click handlers once content is set, and runs the
 * UI-thread and background methods on the right threads. onCreate fills the fields before the base
 * onCreate runs, then sets the layout, which triggers onViewChanged to bind standardDialog, attach
 * the two click listeners and call init. IntentBuilder_ launches the activity, from a fragment
 * when one is set.
 */
package com.fenlevex.android.activity.start;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmailLoginActivity_
        extends EmailLoginActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects view-change listeners created during this activity's setup; each setContentView
     * overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread queued
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is made current only while the fields are filled and the base onCreate
        // runs, then the previous one is restored, so listeners registered in that window attach
        // to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, which reads userDatabase at once.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate, so view binding and init run once the user model is already
        // loaded.
        setContentView(R.layout.activity_email_login);
    }

    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        app = Fenlevex_.getInstance();
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5 a first back key-down is routed to onBackPressed by hand; later
        // levels deliver it themselves.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The dialog and the two buttons are looked up here instead of earlier because they exist
        // only after the layout is set; a missing button is skipped.
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        View view_forgotPassword = hasViews.findViewById(R.id.forgot_password);
        if (view_forgotPassword != null) {
            view_forgotPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forgotPasswordClicked();
                }
            });
        }
        View view_continueLogin = hasViews.findViewById(R.id.continue_login);
        if (view_continueLogin != null) {
            view_continueLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    continueClicked();
                }
            });
        }
        // Runs last, after the views are bound, so init can find the password field.
        init();
    }

    @Override
    public void onObsoleteProtocol() {
        // Each of these callbacks runs directly on the main thread; from any other thread the base
        // method is posted through handler_.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EmailLoginActivity_.super.onObsoleteProtocol();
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
                    EmailLoginActivity_.super.onNetworkFailure();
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
                    EmailLoginActivity_.super.onLoginRetryError();
                }
            });
        }
    }

    @Override
    public void onMaintenanceMode(final String resourcePath) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(resourcePath);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EmailLoginActivity_.super.onMaintenanceMode(resourcePath);
                }
            });
        }
    }

    @Override
    public void showToast(final String string) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToast(string);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    EmailLoginActivity_.super.showToast(string);
                }
            });
        }
    }

    @Override
    public void registerDevice() {
        // Queues the base registration on the shared background executor and returns at once to
        // onUserLoggedIn.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    EmailLoginActivity_.this.callSuperRegisterDevice();
                } catch (Throwable e) {
                    // Throwables from the task are passed to the default uncaught handler instead
                    // of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    private void callSuperRegisterDevice() {
        // Runs the base registerDevice body, on the worker thread that calls it.
        super.registerDevice();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, EmailLoginActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // A set fragment starts the activity itself, so the result comes back to that fragment
            // instead of to the context's activity.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
