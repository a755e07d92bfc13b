/*
 * Sets up a splash screen activity by filling the base class's collaborator fields and intent
 * extras before the base onCreate runs. It then sets the layout, which triggers view lookup, click
 * wiring and the base initUI. UI callbacks are forced onto the main thread: the base method runs
 * directly when the caller is already there and is posted to a main-looper Handler otherwise.
 * registerDevice is pushed to a background executor instead. A nested builder creates intents that
 * start this activity.
 */
package com.fenlevex.android.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.ads.MopubFenlevexAdsManager_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_
    extends SplashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it collects the listener registered in init_ and fires it
     * whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from worker threads still execute on the UI
     * thread.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before init_ so that its registerOnViewChangedListener call lands
        // on this activity's notifier. init_ also runs before super.onCreate, so the base onCreate
        // already sees injected fields and extras. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout resource id. Setting the content view here is what triggers onViewChanged, so
        // every view field stays null until this line runs.
        setContentView(2130903144);
    }

    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // String resource resolved once during init, before any callback can use it.
        connectionError = getResources().getString(2131230925);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance_((Context) this);
        userNotifications = UserNotifications_.getInstance_(this);
        store = FenlevexStore_.getInstance_(this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        serverConfigService = ServerConfigDownloadService_.getInstance(this);
        tangoHelper = TangoHelper_.build(this);
        adsManager = MopubFenlevexAdsManager_.create(this);
        userDatabase = UserDatabase_.getInstance_(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        // Extras are read last, after all collaborators are assigned.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows super so the new hierarchy exists when onViewChanged calls
        // findViewById. The same applies to the two overloads below.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first back-key press (repeat count 0) is routed to
        // onBackPressed. On newer levels the platform does this itself, so the branch is skipped.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the layout, so these fields can be null.
        // Only the retry button is null-checked before use.
        splashBottomImage = ((View) hasViews.findViewById(R.id.splashBottomImage));
        errorMessagePanel = ((LinearLayout) hasViews.findViewById(R.id.errorMessagePanel));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        errorMessage = ((TextView) hasViews.findViewById(R.id.errorMessage));
        View view = hasViews.findViewById(R.id.tryAgainButton);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicking retry delegates to the base tryAgain on the UI thread.
                    tryAgain();
                }

            }
            );
        }
        // Runs after every view field is assigned, so initUI can rely on the lookups above.
        initUI();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own, and an absent key leaves its field untouched. For
            // example, an intent carrying only REASON_FOR_RESTARTING keeps the earlier
            // maintenanceModeText.
            if (extras_.containsKey("MAINTENANCE_ERROR_TEXT")) {
                maintenanceModeText = ((String) extras_.getString("MAINTENANCE_ERROR_TEXT"));
            }
            if (extras_.containsKey("REASON_FOR_RESTARTING")) {
                reasonForComingHere = ((int) extras_.getInt("REASON_FOR_RESTARTING"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so fields match the replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onMaintenanceMode(final String message) {
        // Compares threads to decide: on the main thread the base handler runs synchronously,
        // otherwise it is queued and runs later, after this call has returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(message);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SplashActivity_.super.onMaintenanceMode(message);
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
                    SplashActivity_.super.onLoginRetryError();
                }

            }
            );
        }
    }

    @Override
    public void onObsoleteProtocol() {
        // The checks are nested at two levels, but each path ends in the base onObsoleteProtocol
        // on the main thread. A main-thread caller hits the inner direct call. A worker caller
        // posts a runnable, and since that runnable runs on the main looper, it also takes the
        // direct branch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onObsoleteProtocol();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        SplashActivity_.super.onObsoleteProtocol();
                    }

                }
                );
            }
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        SplashActivity_.super.onObsoleteProtocol();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                SplashActivity_.super.onObsoleteProtocol();
                            }

                        }
                        );
                    }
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
                    SplashActivity_.super.onNetworkFailure();
                }

            }
            );
        }
    }

    @Override
    public void bootupAd() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.bootupAd();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SplashActivity_.super.bootupAd();
                }

            }
            );
        }
    }

    @Override
    public void startGame() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.startGame();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SplashActivity_.super.startGame();
                }

            }
            );
        }
    }

    @Override
    public void loginWithFacebookOrEmailOrTango() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.loginWithFacebookOrEmailOrTango();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    SplashActivity_.super.loginWithFacebookOrEmailOrTango();
                }

            }
            );
        }
    }

    @Override
    public void registerDevice() {
        // Returns at once; the base registerDevice runs on an executor thread, so it must not
        // touch views.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SplashActivity_.super.registerDevice();
                } catch (Throwable e) {
                    // Any throwable from the base method is handed to the process's default
                    // uncaught-exception handler rather than escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents targeting this activity class; callers chain options from the parent builder
     * and then start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SplashActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // When a support fragment is set, the request goes through it so the result comes back
            // to that fragment; otherwise the parent builder starts it from the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
