/*
 * Subclass of the prompt activity that supplies its collaborators, binds its views and moves
 * server callbacks onto the main thread. onCreate makes this instance's notifier current, fills
 * the fields in init_ before the superclass onCreate runs, restores the previous notifier and only
 * then sets the layout. Each setContentView overload fires the notifier, which calls onViewChanged
 * to look up the dialog and both buttons, attach click handlers and call init(). The four server
 * callbacks run the superclass handler at once on the main thread and otherwise post it to a
 * main-looper handler.
 */
package com.fenlevex.android.activity.game;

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
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpgradeRemoveAdsPromptActivity_
    extends UpgradeRemoveAdsPromptActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_; the setContentView overrides below notify it
     * after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from worker threads run on the UI thread
     * whichever thread created the activity.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Entry points for the posted runnables to reach the superclass implementations.
    static void callSuperOnObsoleteProtocol(UpgradeRemoveAdsPromptActivity_ activity) {
        activity.superOnObsoleteProtocol();
    }

    static void callSuperOnLoginRetryError(UpgradeRemoveAdsPromptActivity_ activity) {
        activity.superOnLoginRetryError();
    }

    static void callSuperOnMaintenanceMode(UpgradeRemoveAdsPromptActivity_ activity, String message) {
        activity.superOnMaintenanceMode(message);
    }

    static void callSuperOnNetworkFailure(UpgradeRemoveAdsPromptActivity_ activity) {
        activity.superOnNetworkFailure();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that registerOnViewChangedListener inside init_
        // attaches to it; the returned notifier is put back once super.onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the superclass onCreate already sees every collaborator
        // field assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overridden setContentView then fires
        // onViewChanged, so views are bound after the field setup.
        setContentView(2130903130);
    }

    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        serverConfigService = ServerConfigDownloadService_.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has set the content, so findViewById in onViewChanged
        // can reach the new views.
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
     * Returns a builder that targets this subclass rather than the base class, so a launched
     * activity goes through the setup above.
     */
    public static UpgradeRemoveAdsPromptActivity_.IntentBuilder_ intent(Context context) {
        return new UpgradeRemoveAdsPromptActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK level 5 the platform does not route the back key to onBackPressed, so the
        // first, non-repeated press calls it here; the event still goes on to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks the id; a null button is left unwired by the
        // checks below.
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.alertView));
        upgradeButton = ((Button) hasViews.findViewById(R.id.goToUpgradeButton));
        showAdButton = ((Button) hasViews.findViewById(R.id.showAdButton));
        if (showAdButton!= null) {
            showAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAd();
                }
            });
        }
        if (upgradeButton!= null) {
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upgradeButton();
                }
            });
        }
        // Called last, so init() runs with all three view fields already assigned.
        init();
    }

    @Override
    public void onObsoleteProtocol() {
        Thread currentThread = Thread.currentThread();
        // On the UI thread the superclass handler runs at once; from any other thread it is posted
        // and runs later, so this method returns before the handling happens.
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    UpgradeRemoveAdsPromptActivity_.callSuperOnObsoleteProtocol(UpgradeRemoveAdsPromptActivity_.this);
                }
            });
        }
    }

    @Override
    public void onLoginRetryError() {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    UpgradeRemoveAdsPromptActivity_.callSuperOnLoginRetryError(UpgradeRemoveAdsPromptActivity_.this);
                }
            });
        }
    }

    @Override
    public void onMaintenanceMode(final String message) {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onMaintenanceMode(message);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    UpgradeRemoveAdsPromptActivity_.callSuperOnMaintenanceMode(UpgradeRemoveAdsPromptActivity_.this, message);
                }
            });
        }
    }

    @Override
    public void onNetworkFailure() {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    UpgradeRemoveAdsPromptActivity_.callSuperOnNetworkFailure(UpgradeRemoveAdsPromptActivity_.this);
                }
            });
        }
    }

    /**
     * Calls the superclass version rather than the override above, so a posted call does not pass
     * through the thread check a second time.
     */
    private void superOnObsoleteProtocol() {
        super.onObsoleteProtocol();
    }

    private void superOnLoginRetryError() {
        super.onLoginRetryError();
    }

    private void superOnMaintenanceMode(String message) {
        super.onMaintenanceMode(message);
    }

    private void superOnNetworkFailure() {
        super.onNetworkFailure();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpgradeRemoveAdsPromptActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpgradeRemoveAdsPromptActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // With a support fragment set, the activity is started through it so the result
            // returns to that fragment; otherwise the base builder starts it from the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }
}
