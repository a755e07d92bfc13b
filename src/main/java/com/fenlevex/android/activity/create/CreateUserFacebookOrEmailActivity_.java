/*
 * Subclass of CreateUserFacebookOrEmailActivity that fills in its collaborators, binds its views
 * and click handlers, and sends selected callbacks to the right thread. onCreate swaps in this
 * activity's view-change notifier, fills the dependency fields in init_, runs the parent onCreate,
 * restores the earlier notifier and then sets the layout. Each setContentView override triggers
 * onViewChanged, which looks up the views, attaches the listeners and calls init last. The four
 * server-state callbacks run the parent version at once on the main thread, or post it through
 * handler_ from any other thread. registerDevice runs the parent version on BackgroundExecutor,
 * and IntentBuilder_ builds launch intents for this activity.
 */
package com.fenlevex.android.activity.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.fb.FacebookHelper_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserFacebookOrEmailActivity_ extends CreateUserFacebookOrEmailActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that init_ registers this activity with; it is current only around init_ and
     * super.onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be restored after
        // super.onCreate. Without the restore, later registrations made elsewhere would attach to
        // this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate can already use
        // userPref, serverConnection and the others.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The setContentView override calls
        // onViewChangedNotifier_ directly, so view binding still reaches this activity.
        setContentView(2130903088);
    }

    private void init_(Bundle savedInstanceState) {
        this.userPref = new UserPref_(this);
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.app = Fenlevex_.getInstance();
        this.userNotifications = UserNotifications_.getInstance_(this);
        this.analytics = FenlevexAnalytics_.getInstance(this);
        this.serverConnection = ServerConnection_.getInstance_(this);
        this.store = FenlevexStore_.getInstance_(this);
        this.clientStateHandler = ClientStateHandler_.getInstance_(this);
        this.facebookHelper = FacebookHelper_.create(this);
        this.userDatabase = UserDatabase_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so view fields and listeners are bound again
        // whenever the content is replaced.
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
     * Entry point for callers, e.g. intent(context).start() or startForResult(code).
     */
    public static CreateUserFacebookOrEmailActivity_.IntentBuilder_ intent(Context context) {
        return new CreateUserFacebookOrEmailActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, key code 4 with no repeat is passed to onBackPressed. The event
        // still goes on to super.onKeyDown afterwards.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            this.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id. The listener setup below checks for
        // null before attaching.
        this.emailButton = (Button) hasViews.findViewById(2131296449);
        this.facebookButton = (Button) hasViews.findViewById(2131296448);
        this.menu = (BasicMenu) hasViews.findViewById(2131296423);
        this.standardDialog = (StandardDialogHandler) hasViews.findViewById(2131296471);
        View backView = hasViews.findViewById(2131296299);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateUserFacebookOrEmailActivity_.this.back();
                }
            });
        }

        if (this.facebookButton != null) {
            this.facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateUserFacebookOrEmailActivity_.this.facebookClicked();
                }
            });
        }

        if (this.emailButton != null) {
            this.emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateUserFacebookOrEmailActivity_.this.emailClicked();
                }
            });
        }

        // Runs only after all views and listeners are in place, so init sees the bound fields.
        this.init();
    }

    @Override
    public void onNetworkFailure() {
        // Compares the current thread with the main looper's thread. Off the main thread the
        // parent handler is posted and runs later, so the caller returns before it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            this.handler_.post(new Runnable() {
                @Override
                public void run() {
                    CreateUserFacebookOrEmailActivity_.super.onNetworkFailure();
                }
            });
        }

    }

    @Override
    public void onMaintenanceMode(final String title) {
        // Same main-thread dispatch as onNetworkFailure; title is final so the posted runnable can
        // capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(title);
        } else {
            this.handler_.post(new Runnable() {
                @Override
                public void run() {
                    CreateUserFacebookOrEmailActivity_.super.onMaintenanceMode(title);
                }
            });
        }

    }

    @Override
    public void onObsoleteProtocol() {
        // Same main-thread dispatch as onNetworkFailure.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            this.handler_.post(new Runnable() {
                @Override
                public void run() {
                    CreateUserFacebookOrEmailActivity_.super.onObsoleteProtocol();
                }
            });
        }

    }

    @Override
    public void onLoginRetryError() {
        // Same main-thread dispatch as onNetworkFailure.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            this.handler_.post(new Runnable() {
                @Override
                public void run() {
                    CreateUserFacebookOrEmailActivity_.super.onLoginRetryError();
                }
            });
        }

    }

    @Override
    public void registerDevice() {
        // Runs the parent registerDevice on BackgroundExecutor, so this call returns at once. Any
        // Throwable is handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CreateUserFacebookOrEmailActivity_.super.registerDevice();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserFacebookOrEmailActivity_.IntentBuilder_> {
        /**
         * When non-null, startForResult launches through this support fragment, so the result is
         * delivered to it rather than to the context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateUserFacebookOrEmailActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }

        }
    }
}
