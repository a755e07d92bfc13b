/*
 * Fills in the bean and view fields of BuyCoinzActivity and starts its view setup. Before
 * super.onCreate it makes its own view-change notifier current and assigns the singleton beans;
 * after it, setContentView notifies onViewChanged, which looks up the views and calls init. The
 * four connection callbacks run FenlevexActivity's versions on the main thread, posting there when
 * called from another thread. IntentBuilder_ builds intents that start this class.
 */
package com.fenlevex.android.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyCoinzActivity_
    extends BuyCoinzActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Current notifier only during onCreate, so init_ registers this activity with it and every
     * setContentView notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper; the connection callbacks post to it from other threads.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and put back after super.onCreate, so the swap lasts only
        // while this activity sets itself up.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate, so inventory is already set when the view change runs init
        // and lists the packs.
        setContentView(R.layout.activity_buy_coinz);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Assigned before super.onCreate, where BuyCoinzActivity reads userDatabase and opens
        // store; FenlevexActivity's later lifecycle methods use analytics and serverConnection.
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any of them binds the views and runs init.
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

    public static BuyCoinzActivity_.IntentBuilder_ intent(Context context) {
        return new BuyCoinzActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the first, non-repeated back press goes to onBackPressed, which lets the
        // back listeners act first; super.onKeyDown still runs afterwards.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        buy_coinz_packs = ((ViewGroup) hasViews.findViewById(R.id.buy_coinz_packs));
        init();
    }

    @Override
    public void onNetworkFailure() {
        // On the main thread the call runs at once; from any other thread it is posted to
        // handler_. BuyCoinzActivity_.super reaches FenlevexActivity's version, as
        // BuyCoinzActivity does not override it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    BuyCoinzActivity_.super.onNetworkFailure();
                }

            });
        }
    }

    @Override
    public void onLoginRetryError() {
        // Same main-thread routing as onNetworkFailure.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    BuyCoinzActivity_.super.onLoginRetryError();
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

                @Override
                public void run() {
                    BuyCoinzActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String maintenanceMessage) {
        // The parameter is final so the posted runnable can carry the message to the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(maintenanceMessage);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    BuyCoinzActivity_.super.onMaintenanceMode(maintenanceMessage);
                }

            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BuyCoinzActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // Targets BuyCoinzActivity_, the class BasicMenu also starts by name, so the beans and
            // views are set up.
            super(context, BuyCoinzActivity_.class);
        }

    }

}
