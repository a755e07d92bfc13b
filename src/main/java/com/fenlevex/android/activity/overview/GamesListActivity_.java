/*
 * Runs GamesListActivity with its collaborators, extras, views and thread rules set up. onCreate
 * fills the collaborator fields and intent extras before the superclass onCreate runs, then sets
 * the layout. Setting the layout triggers onViewChanged, which binds the view fields, attaches
 * click handlers and finally calls initViews. Most of the overridden UI methods either run at once
 * on the main thread or are posted to it through handler_. A few network and feed methods are
 * instead handed to BackgroundExecutor, so their callers return before the work finishes.
 */
package com.fenlevex.android.activity.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appboy.ui.AppboyFeedFragment;
import com.mopub.mobileads.MoPubView;
import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.ConvertUserDialogHandler;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.activity.game.TextBubbleView;
import com.fenlevex.android.ads.MopubFenlevexAdsManager_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.DatabaseRepository_;
import com.fenlevex.android.domain.model.messages.MatchMakingCompleted;
import com.fenlevex.android.domain.model.messages.ReceivedInvitation;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;
import com.fenlevex.android.view.ScrollViewExt;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every override here calls into GamesListActivity through super, so the subclass only decides
 * when and on which thread that logic runs. It also acts as the listener that binds views once a
 * layout is set.
 */
public final class GamesListActivity_
    extends GamesListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity alone; it is installed as the current notifier while
     * onCreate sets things up, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a runnable posted here always runs on the UI thread, whatever
     * thread posts it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ and anything in super.onCreate attach to this
        // activity's notifier rather than another one. The previous notifier comes back right
        // after, so later registrations from elsewhere are not routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only through this call, so the view fields are still unset while
        // super.onCreate runs.
        setContentView(R.layout.activity_overview);
    }

    /**
     * Fills every non-view field the superclass relies on; it must finish before super.onCreate,
     * which is why onCreate calls it first.
     */
    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        // The static registration reaches onViewChangedNotifier_ only because onCreate installed
        // it as the current notifier just before calling this method.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getDimension returns pixels for the current screen density, not the raw dimension value.
        maxAdHeight = getResources().getDimension(R.dimen.ad_height);
        inflater = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE));
        app = Fenlevex_.getInstance();
        store = FenlevexStore_.getInstance(this);
        serverConnection = ServerConnection_.getInstance((Context) this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        adManager = MopubFenlevexAdsManager_.create(this);
        userDatabase = UserDatabase_.getInstance(this);
        tangoHelper = TangoHelper_.build(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        databaseRepository = DatabaseRepository_.getInstance(this);
        serverConfigService = ServerConfigDownloadService_.getInstance(this);
        // Extras are read last; they depend only on getIntent, not on the collaborators above.
        injectExtras_();
    }

    /**
     * Each setContentView overload fires the notifier after the layout is in place, so
     * onViewChanged can look up the new views whichever overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    /**
     * Entry point for callers that need an intent or want to start this activity; the builder
     * targets GamesListActivity_ rather than the superclass, so the extra set-up above takes
     * effect.
     */
    public static GamesListActivity_.IntentBuilder_ intent(Context context) {
        return new GamesListActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The platform only routes the back key to onBackPressed from API level 5 on. Below that,
        // a first, non-repeated press calls it here, and the event still goes on to
        // super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lookup may return null if the layout lacks that id; nothing here checks the field
     * assignments, only the listener blocks below. The casts fail if a view in the layout is of a
     * different type than its field.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        appboyDialog = ((RelativeLayout) hasViews.findViewById(R.id.appboy_dialog));
        copyrightMessage = ((TextView) hasViews.findViewById(R.id.copyright_message));
        gamesListFooter = ((RelativeLayout) hasViews.findViewById(R.id.games_list_footer));
        facebookLike = hasViews.findViewById(R.id.facebook_like);
        currentGamesList = ((LinearLayout) hasViews.findViewById(R.id.current_games_list));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standard_dialog));
        yourTurns = ((TextView) hasViews.findViewById(R.id.your_turns));
        opponentsTurnTopView = ((TextView) hasViews.findViewById(R.id.opponents_turn_top_view));
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu));
        adView = ((MoPubView) hasViews.findViewById(R.id.ad_view));
        showAppboy = hasViews.findViewById(R.id.show_appboy);
        convertUserDialog = ((ConvertUserDialogHandler) hasViews.findViewById(R.id.convert_user_dialog));
        finished_games_top_view = ((TextView) hasViews.findViewById(R.id.finished_games_top_view));
        planetoLogo = hasViews.findViewById(R.id.publisher_logo);
        startButton = ((Button) hasViews.findViewById(R.id.start_button));
        gamesListAdComponent = hasViews.findViewById(R.id.games_list_ad_component);
        bubbleView = ((TextBubbleView) hasViews.findViewById(R.id.bubble_view));
        opponentsGamesList = ((LinearLayout) hasViews.findViewById(R.id.opponents_games_list));
        scrollView = ((ScrollViewExt) hasViews.findViewById(R.id.scroll_view));
        rewardedVideo = hasViews.findViewById(R.id.rewardedVideo);
        finishedGamesList = ((LinearLayout) hasViews.findViewById(R.id.finished_games_list));
        twitterFollow = hasViews.findViewById(R.id.twitter_follow);
        brandingLogo = hasViews.findViewById(R.id.fenlevex_logo);
        centerComponent = hasViews.findViewById(R.id.center_component);
        // This fragment comes from the support fragment manager rather than from hasViews, so it
        // is found through the activity even though it sits in the layout.
        appboyFeedFragment = ((AppboyFeedFragment) findSupportFragmentById(R.id.appboy_feed_fragment));
        {
            // A listener is attached only when the view exists, so a layout without this id simply
            // gets no handler. Each click calls the matching superclass method on the UI thread.
            View view = hasViews.findViewById(R.id.twitter_follow);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GamesListActivity_.this.twitterFollow();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rewardedVideo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GamesListActivity_.this.showVideo();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.start_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GamesListActivity_.this.startNewGame();
                    }

                }
                );
            }
        }
        {
            // The close button is looked up only to attach its handler; it is not kept in a field.
            View view = hasViews.findViewById(R.id.appboy_close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GamesListActivity_.this.dismissAppboyFeed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.facebook_like);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GamesListActivity_.this.facebookLike();
                    }

                }
                );
            }
        }
        // Called last so that initViews sees every view field and listener already in place.
        initViews();
    }

    /**
     * Returns null when no fragment with that id is attached.
     */
    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * A key is copied only when present, so a missing key leaves the field's earlier value. For
     * example, extras holding guestUser=true but no guestGameId set guestUser and keep guestGameId
     * as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("guestGameId")) {
                guestGameId = extras_.getLong("guestGameId");
            }
            if (extras_.containsKey("guestUser")) {
                guestUser = extras_.getBoolean("guestUser");
            }
        }
    }

    /**
     * Re-reads the extras from the new intent; super.setIntent must come first so that getIntent
     * inside injectExtras_ returns it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The superclass gets the result first. Then request code 10001 goes to result with only the
     * result code, and 13678 goes to invitationReplied with the result code and data. Any other
     * code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        switch (requestCode) {
            case 10001:
                this.result(resultCode);
                break;
            case 13678:
                this.invitationReplied(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Same dispatch rule as most methods below: on the main thread it runs at once, and from any
     * other thread it is posted, so the caller returns before it runs. Parameters are final so the
     * runnable can capture them.
     */
    @Override
    public void onMaintenanceMode(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(text);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.onMaintenanceMode(text);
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
                    GamesListActivity_.super.onObsoleteProtocol();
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
                    GamesListActivity_.super.onLoginRetryError();
                }

            }
            );
        }
    }

    /**
     * The outer post is unconditional, so even a call from the main thread runs on a later pass of
     * the main loop, not during the call.
     */
    @Override
    public void onNetworkFailure() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    GamesListActivity_.super.onNetworkFailure();
                } else {
                    handler_.post(new Runnable() {


                        @Override
                        public void run() {
                            GamesListActivity_.super.onNetworkFailure();
                        }

                    }
                    );
                }
            }

        }
        );
    }

    /**
     * Always waits 500 ms on the main thread before running, even when called from the main
     * thread; the bot game id is captured for that delayed call.
     */
    @Override
    public void showTutorialOpponentPlaying(final long botGameId) {
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                GamesListActivity_.super.showTutorialOpponentPlaying(botGameId);
            }

        }
        , 500);
    }

    @Override
    public void showTutorialYourTurn() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialYourTurn();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.showTutorialYourTurn();
                }

            }
            );
        }
    }

    /**
     * The model is captured as passed; when posted, the superclass sees it as it is when the
     * runnable runs, not as it was at call time.
     */
    @Override
    public void onModelRefresh(final AbstractModel<?> model) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onModelRefresh(model);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.onModelRefresh(model);
                }

            }
            );
        }
    }

    @Override
    public void showAppboyFeed() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAppboyFeed();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.showAppboyFeed();
                }

            }
            );
        }
    }

    /**
     * All three tutorial flags are captured together, so the posted call gets the same combination
     * the caller passed.
     */
    @Override
    public void fillGames(final boolean shouldShowOpponentPlayingTutorial, final boolean shouldShowHowToStartGamesTutorial, final boolean shouldShowYourTurnAgainTutorial) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.fillGames(shouldShowOpponentPlayingTutorial, shouldShowHowToStartGamesTutorial, shouldShowYourTurnAgainTutorial);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.fillGames(shouldShowOpponentPlayingTutorial, shouldShowHowToStartGamesTutorial, shouldShowYourTurnAgainTutorial);
                }

            }
            );
        }
    }

    /**
     * Uses the same fixed 500 ms delay as showTutorialOpponentPlaying, so when both are called
     * together they run in call order on the main thread.
     */
    @Override
    public void scrollDownToBotGameAndShowTutorial(final long botGameId) {
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                GamesListActivity_.super.scrollDownToBotGameAndShowTutorial(botGameId);
            }

        }
        , 500);
    }

    @Override
    public void showMatchMakingCompleted(final MatchMakingCompleted match) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showMatchMakingCompleted(match);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.showMatchMakingCompleted(match);
                }

            }
            );
        }
    }

    @Override
    public void showTutorialPlayWithOthers() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialPlayWithOthers();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.showTutorialPlayWithOthers();
                }

            }
            );
        }
    }

    @Override
    public void rateApp() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.rateApp();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.rateApp();
                }

            }
            );
        }
    }

    @Override
    public void resendUnregisteredProducts() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.resendUnregisteredProducts();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.resendUnregisteredProducts();
                }

            }
            );
        }
    }

    @Override
    public void hideTutorial() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideTutorial();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.hideTutorial();
                }

            }
            );
        }
    }

    /**
     * Always posted, even from the main thread, so the interstitial set-up happens after the
     * current main-loop task completes.
     */
    @Override
    public void initRewardInterstitial() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GamesListActivity_.super.initRewardInterstitial();
            }

        }
        );
    }

    @Override
    public void setUnreadCardCound(final int unreadCardCount, final int cardCount) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setUnreadCardCound(unreadCardCount, cardCount);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    GamesListActivity_.super.setUnreadCardCound(unreadCardCount, cardCount);
                }

            }
            );
        }
    }

    /**
     * Runs off the main thread through BackgroundExecutor, so the superclass method must not touch
     * views directly. The caller gets no result and no exception back.
     */
    @Override
    public void refreshAppBoy() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GamesListActivity_.super.refreshAppBoy();
                } catch (Throwable e) {
                    // Any Throwable, including errors, goes to the default uncaught exception
                    // handler instead of being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The match is captured for the background task; like refreshAppBoy, failures surface only
     * through the default uncaught exception handler.
     */
    @Override
    public void respondToMatch(final MatchMakingCompleted match) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GamesListActivity_.super.respondToMatch(match);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The accept flag and invitation are captured and handled off the main thread; the dialog
     * result is handed over and this method returns at once.
     */
    @Override
    public void onReceivedInvitationDialogResult(final boolean didAccept, final ReceivedInvitation invitation) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    GamesListActivity_.super.onReceivedInvitationDialogResult(didAccept, invitation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents aimed at GamesListActivity_; its chained setters come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GamesListActivity_.IntentBuilder_> {

        /**
         * When set, results from startForResult go to this fragment instead of to the builder's
         * context.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GamesListActivity_.class);
        }

        /**
         * With a support fragment set, the fragment starts the activity, so its onActivityResult
         * gets the request code. Otherwise the superclass starts it from the builder's context.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }
}
