/*
 * Fills StatsActivity's services, a resolved color and the firstPage extra, binds the stats
 * screen's views and tab click handlers, and then calls init(). onCreate fills fields before the
 * superclass creates and sets the layout afterward; the layout's view-changed notification does
 * the binding. Model refreshes, the invite confirmation and server failure callbacks that arrive
 * off the main thread are posted to it before the superclass runs them. The nested builder only
 * sets the target class.
 */
package com.fenlevex.android.activity.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.QuestionDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.GameSetup_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatsActivity_
    extends StatsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets this activity as its listener in init_ and calls onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler; runnables posted here run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ current so the registration in init_ attaches to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so services, the color and firstPage are set when the
        // superclass creates.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last; the notification calls onViewChanged, which binds every view and then runs
        // init().
        setContentView(R.layout.activity_stats);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolves the resource to a color value once, so from super.onCreate on the field holds a
        // color rather than a resource id.
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        toggleButtonNotSelected = getResources().getColor(R.color.toggle_button_not_selected);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        gameSetup = GameSetup_.create(this);
        userDatabase = UserDatabase_.getInstance(this);
        downloadService = ImageDownloadService_.getInstance(this);
        injectExtras_();
    }

    /**
     * Each overload notifies after setting content, so a later call binds the views again,
     * replaces the click listeners and runs init() again.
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

    public static StatsActivity_.IntentBuilder_ intent(Context context) {
        return new StatsActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first, non-repeated back press goes to onBackPressed, and the key
        // also reaches super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups by id with casts; a missing id leaves the field null. All eight are assigned
        // before init() runs.
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        questionsDialog = ((QuestionDialogHandler) hasViews.findViewById(R.id.questionsDialog));
        nothingToReport = ((TextView) hasViews.findViewById(R.id.nothingToReport));
        questionsButton = ((Button) hasViews.findViewById(R.id.questionsButton));
        matchesButton = ((Button) hasViews.findViewById(R.id.matchesButton));
        opponentsButton = ((Button) hasViews.findViewById(R.id.opponentsButton));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewPager));
        // The three tab views call onChangeToQuestionsView, onChangeToMatchesView and
        // onChangeToOpponentsView on click, and the back view below calls back(). A view whose id
        // is absent simply gets no listener.
        View view_onChangeToQuestionsView = hasViews.findViewById(R.id.onChangeToQuestionsView);
        if (view_onChangeToQuestionsView != null) {
            view_onChangeToQuestionsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onChangeToQuestionsView();
                }

            });
        }
        View view_onChangeToMatchesView = hasViews.findViewById(R.id.onChangeToMatchesView);
        if (view_onChangeToMatchesView != null) {
            view_onChangeToMatchesView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onChangeToMatchesView();
                }

            });
        }
        View view_onChangeToOpponentsView = hasViews.findViewById(R.id.onChangeToOpponentsView);
        if (view_onChangeToOpponentsView != null) {
            view_onChangeToOpponentsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onChangeToOpponentsView();
                }

            });
        }
        // A missing back view means no click handler; the hardware back key still goes through
        // onKeyDown.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
        // Called after all fields and listeners are set, so it can use any of them.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // firstPage is read as a String; if the key is absent it keeps its current value.
            if (extras_.containsKey("firstPage")) {
                firstPage = extras_.getString("firstPage");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads firstPage again from a new Intent; the views and the current page are not
        // refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onModelRefresh(final AbstractModel<?> model) {
        // On the main thread the refresh runs at once; from another thread it is posted to
        // handler_, so the caller returns before the superclass handles the model.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onModelRefresh(model);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    StatsActivity_.super.onModelRefresh(model);
                }

            });
        }
    }

    @Override
    public void showReallyInviteDialog() {
        // A call from a background thread is posted to the main thread, so the dialog is shown
        // from the UI thread and appears only after the caller has returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showReallyInviteDialog();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    StatsActivity_.super.showReallyInviteDialog();
                }

            });
        }
    }

    @Override
    public void onNetworkFailure() {
        // The same dispatch applies to network failures and to the login-retry, obsolete-protocol
        // and maintenance callbacks below.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    StatsActivity_.super.onNetworkFailure();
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
                    StatsActivity_.super.onLoginRetryError();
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
                    StatsActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String maintenanceMessage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The maintenance message reaches the superclass unchanged on both paths.
            super.onMaintenanceMode(maintenanceMessage);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    StatsActivity_.super.onMaintenanceMode(maintenanceMessage);
                }

            });
        }
    }

    /**
     * Only sets StatsActivity_ as the target. It has no method for firstPage, the one extra that
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StatsActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, StatsActivity_.class);
        }

    }

}
