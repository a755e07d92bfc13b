/*
 * Concrete subclass of StarterActivity that fills its injected fields before the parent's onCreate
 * and then sets the start layout. On each setContentView, it looks up the four views, attaches the
 * start and login click handlers and calls init. Methods that must run on the UI thread are called
 * directly on the main thread or posted to a main-looper Handler. registerDevice is handed to
 * BackgroundExecutor. IntentBuilder_ builds intents for this class and can start it from a support
 * fragment.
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
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarterActivity_
    extends StarterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the onViewChanged listeners registered while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only around init_ and super.onCreate, so
        // registrations made there land in it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so views are bound only once the parent has
        // loaded its models.
        setContentView(R.layout.activity_start);
    }

    /**
     * Fills every injected field the parent reads; it must run before super.onCreate, which uses
     * userDatabase and analytics.
     */
    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance_((Context) this);
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance_(this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        tangoHelper = TangoHelper_.build(this);
        userDatabase = UserDatabase_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds the views and click handlers through onViewChanged.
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
        // On SDK versions below 5, the first back press is mapped to onBackPressed; the key still
        // reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loginLink = ((TextView) hasViews.findViewById(R.id.loginLink));
        startButton = ((Button) hasViews.findViewById(R.id.startButton));
        loginPrefix = ((TextView) hasViews.findViewById(R.id.loginPrefix));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        // Click listeners are attached only when the view exists in the current layout.
        if (loginLink!= null) {
            loginLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    loginClicked();
                }

            }
            );
        }
        if (startButton!= null) {
            startButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    startClicked();
                }

            }
            );
        }
        // init runs after all the views are bound, since it reads loginLink and loginPrefix.
        init();
    }

    @Override
    public void onMaintenanceMode(final String message) {
        // Runs in place on the main thread. From any other thread it posts to the main looper, so
        // the call returns before the work is done; the callbacks below follow the same pattern.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(message);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    StarterActivity_.super.onMaintenanceMode(message);
                }

            }
            );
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
                    StarterActivity_.super.onLoginRetryError();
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


                @Override
                public void run() {
                    StarterActivity_.super.onNetworkFailure();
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


                @Override
                public void run() {
                    StarterActivity_.super.onObsoleteProtocol();
                }

            }
            );
        }
    }

    @Override
    public void setQuestionLanguages() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The same dispatch as the other UI-thread methods; it is the path onModelRefresh
            // takes to pick a language and create the guest.
            super.setQuestionLanguages();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    StarterActivity_.super.setQuestionLanguages();
                }

            }
            );
        }
    }

    @Override
    public void registerDevice() {
        // Runs the parent's registerDevice on BackgroundExecutor with empty strings and a zero
        // delay. Any Throwable that escapes is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    StarterActivity_.super.registerDevice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StarterActivity_.IntentBuilder_>
    {

        /**
         * When non-null, startForResult launches through this fragment so that the fragment
         * receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StarterActivity_.class);
        }

        /**
         * Starts through the support fragment when one is set, otherwise through the context.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }
}
