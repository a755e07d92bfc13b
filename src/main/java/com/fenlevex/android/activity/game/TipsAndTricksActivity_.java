/*
 * Subclass that fills TipsAndTricksActivity's injected singletons and its "view" extra, binds its
 * views by id once a content view is set, and moves several callbacks onto the main thread.
 * onCreate installs this activity's view-change notifier while init_ and the parent onCreate run,
 * so listeners registered then attach to it, and afterwards sets the layout. setContentView fires
 * that notifier, which calls onViewChanged; onViewChanged binds the pager, indicator, menu and
 * close button and then calls initPager. intent() returns a launch builder aimed at this class.
 */
package com.fenlevex.android.activity.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.view.PageIndicatorView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipsAndTricksActivity_
        extends TipsAndTricksActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    private android.os.Handler handler_ = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so later registrations go to
        // whatever notifier was current before.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means onViewChanged, and with it initPager, runs only after
        // init_ has filled clientStateHandler, userDatabase and the extra.
        setContentView(R.layout.hints_unleash_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier installed in onCreate, so this must run after replaceNotifier.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        app = com.fenlevex.android.Fenlevex_.getInstance();
        analytics = com.fenlevex.android.analytics.FenlevexAnalytics_.getInstance(this);
        store = com.fenlevex.android.domain.model.store.FenlevexStore_.getInstance(this);
        userNotifications = com.fenlevex.android.domain.model.user.UserNotifications_.getInstance(this);
        serverConnection = com.fenlevex.android.server.ServerConnection_.getInstance(this);
        userDatabase = com.fenlevex.android.domain.UserDatabase_.getInstance(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        injectExtras_();
    }

    /**
     * All three setContentView overloads notify after the parent call, so whichever one is used,
     * views are rebound and initPager runs again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static TipsAndTricksActivity_.IntentBuilder_ intent(Context context) {
        return new TipsAndTricksActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route Back to onBackPressed, so a first press
        // (repeat count 0) is forwarded by hand. The key event still continues to the parent.
        if ((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by explicit ids that differ from the field names, for example
        // viewPager comes from poster_viewpager.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.poster_viewpager));
        pageIndicator = ((PageIndicatorView) hasViews.findViewById(R.id.page_indicator));
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu));
        {
            View view = hasViews.findViewById(R.id.close_button);
            // If the layout has no close_button view, no listener is set and closeButton is never
            // reached by a click.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        closeButton();
                    }

                }
                );
            }
        }
        initPager();
    }

    /**
     * With no extras or no "view" key, the field keeps its current value, which is "0" on first
     * creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("view")) {
                view = ((String) extras_.getString("view"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the "view" extra; only the field changes, and initPager is
        // not called by this.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onLoginRetryError() {
        // This and the following overrides call the parent method directly when already on the
        // main thread. Otherwise they post it to handler_, which is bound to the main looper, so
        // posted calls run later and in posting order.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TipsAndTricksActivity_.super.onLoginRetryError();
                }

            }
            );
        }
    }

    @Override
    public void onMaintenanceMode(final String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(msg);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TipsAndTricksActivity_.super.onMaintenanceMode(msg);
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
                    TipsAndTricksActivity_.super.onNetworkFailure();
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
                    TipsAndTricksActivity_.super.onObsoleteProtocol();
                }

            }
            );
        }
    }

    /**
     * updateView gets the same dispatch, so the parent body always runs on the main thread.
     */
    @Override
    public void updateView() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateView();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    TipsAndTricksActivity_.super.updateView();
                }

            }
            );
        }
    }

    /**
     * Builder returned by intent(); it targets TipsAndTricksActivity_, so the launched activity
     * receives the injection above.
     */
    public static class IntentBuilder_
            extends org.androidannotations.api.builder.ActivityIntentBuilder<TipsAndTricksActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TipsAndTricksActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // When a support fragment is held, the start goes through it so that the result
            // arrives in that fragment's onActivityResult. Otherwise the base builder starts the
            // activity from the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
