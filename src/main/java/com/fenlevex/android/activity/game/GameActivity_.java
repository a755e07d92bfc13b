/*
 * Sets up a GameActivity for the Android framework and keeps its UI callbacks on the main thread.
 * init_ runs before super.onCreate: it fills the inherited fields with resource values, system
 * services and app singletons, reads the gameId extra, and restores the saved invitation. Each
 * setContentView override then notifies onViewChanged, which looks up the views, attaches click
 * listeners that call inherited handlers, and finally calls initViews. Many inherited callbacks
 * are overridden so that a call from a background thread is posted to the main looper.
 * IntentBuilder_ builds the launch intent whose gameId extra injectExtras_ reads back.
 */
package com.fenlevex.android.activity.game;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevio.fenlevex.protocol.board.Board;
import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.settings.SwapQuestionsView;
import com.fenlevex.android.ads.MopubFenlevexAdsManager_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.GameSetup_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.game.Game;
import com.fenlevex.android.domain.model.game.Move;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.question.QuestionAnswer;
import com.fenlevex.android.domain.model.question.QuestionInformation;
import com.fenlevex.android.domain.model.question.QuestionTile;
import com.fenlevex.android.domain.model.question.QuestionUserAnswer;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.Player;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.fb.FacebookHelper_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.view.BoardView;
import com.fenlevex.android.view.GameBoardScoreBubble;
import com.fenlevex.android.view.Portrait;
import com.fenlevex.android.view.TransferLayer;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

/**
 * The activity registers itself as the view-change listener on its own notifier, so the same
 * object that owns the view fields also fills them.
 */
public final class GameActivity_ extends GameActivity implements HasViews, OnViewChangedListener {
    /**
     * Each instance has its own notifier. It collects the listeners registered while init_ runs
     * and is fired by every setContentView overload below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The handler is bound to the main looper and is used by every cross-thread wrapper to post
     * work. It is created in the constructor, so it exists before any callback can arrive.
     */
    private Handler handler_;

    public GameActivity_() {
        // getMainLooper is used rather than the current thread's looper, so posted runnables
        // always land on the UI thread, whichever thread builds the activity.
        handler_ = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier becomes the current static one, so the
        // registerOnViewChangedListener call in init_ registers with it. The previous notifier is
        // kept so that it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must come before super.onCreate so that GameActivity.onCreate already sees the
        // injected services, the gameId extra and any restored invitation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later, unrelated registrations from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields are null until this call. It fires notifyViewChanged, which runs
        // onViewChanged, so code reached from super.onCreate must not touch the views.
        setContentView(2130903096);
    }

    private void init_(Bundle savedInstanceState) {
        // UserPref_ is built fresh for each activity and handed this activity as its context.
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        Resources resources_ = getResources();
        // The platform's short animation time, read once and kept in milliseconds.
        shortAnimationDuration = resources_.getInteger(android.R.integer.config_shortAnimTime);
        // The four colours are resolved once at startup from resource ids, so changing them needs
        // a new activity instance.
        rematchButtonColor = resources_.getColor(2131165362);
        fbButtonColor = resources_.getColor(2131165370);
        greenBoubleColor = resources_.getColor(2131165382);
        blueBoubleColor = resources_.getColor(2131165383);
        // The string names match Context.LAYOUT_INFLATER_SERVICE and Context.NOTIFICATION_SERVICE;
        // the casts assume the services those names return.
        inflater = (LayoutInflater) getSystemService("layout_inflater");
        notificationManager = (NotificationManager) getSystemService("notification");
        // Collaborators are fetched with getInstance or create, all before injectExtras_ and
        // before super.onCreate, so none of them can see the gameId extra during their own
        // construction.
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        gameSetup = GameSetup_.create(this);
        adManager = MopubFenlevexAdsManager_.create(this);
        serverConfigService = ServerConfigDownloadService_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        facebookHelper = FacebookHelper_.create(this);
        // Extras are read before state is restored. The two touch different fields (gameId and
        // invitation), so neither overwrites the other.
        injectExtras_();
        // On a fresh start savedInstanceState is null and invitation keeps whatever value it
        // already had.
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * All three overloads notify after the content is set, so any later setContentView call runs
     * onViewChanged again. That repeats every view lookup and listener attachment, and calls
     * initViews a second time.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    /**
     * Entry point for launching, for example GameActivity_.intent(ctx).gameId(42L) followed by a
     * start call, which delivers an intent with gameId 42 that injectExtras_ picks up.
     */
    public static GameActivity_.IntentBuilder_ intent(Context context) {
        return new GameActivity_.IntentBuilder_(context);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platforms below API level 5 have no onBackPressed dispatch of their own
        if (SdkVersionHelper.getSdkInt() < 5) {
            // A repeat count of 0 fires onBackPressed once per press, not again for each
            // auto-repeat while the key is held.
            if (keyCode == 4 && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        // super.onKeyDown is still called even after onBackPressed, so the default key handling
        // runs as well on old platforms.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This runs once per notifyViewChanged. findViewById returns null when the current layout
     * lacks an id, and a cast fails with ClassCastException if the view has a different type.
     */
    public void onViewChanged(HasViews hasViews) {
        this.settingsMenu = (RelativeLayout) hasViews.findViewById(2131296516);
        this.boardView = (BoardView) hasViews.findViewById(2131296498);
        this.myScoreBouble = (GameBoardScoreBubble) hasViews.findViewById(2131296505);
        this.myScore = (LinearLayout) hasViews.findViewById(2131296504);
        this.swapView = (SwapQuestionsView) hasViews.findViewById(2131296886);
        this.myImageContainer = hasViews.findViewById(2131296506);
        this.gameFinishedButtons = (LinearLayout) hasViews.findViewById(2131296512);
        this.rematchButton = hasViews.findViewById(2131296513);
        this.meImage = (Portrait) hasViews.findViewById(2131296507);
        this.opponentScoreBouble = (GameBoardScoreBubble) hasViews.findViewById(2131296500);
        this.standardDialog = (StandardDialogHandler) hasViews.findViewById(2131296471);
        this.dimmer = (FrameLayout) hasViews.findViewById(2131296526);
        this.zoomedImage = (ImageView) hasViews.findViewById(2131296527);
        this.opponentImage = (Portrait) hasViews.findViewById(2131296502);
        this.opponentScore = (LinearLayout) hasViews.findViewById(2131296499);
        this.menuSpinner = hasViews.findViewById(2131296543);
        this.opponentImageContainer = hasViews.findViewById(2131296501);
        this.bubbleView = (TextBubbleView) hasViews.findViewById(2131296521);
        this.opponentName = (TextView) hasViews.findViewById(2131296503);
        this.myName = (TextView) hasViews.findViewById(2131296508);
        this.menuItemResign = (TextView) hasViews.findViewById(2131296520);
        this.gameViews = hasViews.findViewById(2131296496);
        this.gameMenu = (GameMenu) hasViews.findViewById(2131296528);
        this.tilesView = (LinearLayout) hasViews.findViewById(2131296510);
        this.shareOnFacebookTilesViewButton = (Button) hasViews.findViewById(2131296514);
        this.tilesViewContainer = hasViews.findViewById(2131296509);
        this.openMenu = hasViews.findViewById(2131296530);
        this.questionsDialog = (QuestionDialogHandler) hasViews.findViewById(2131296608);
        this.transferLayer = (TransferLayer) hasViews.findViewById(2131296495);
        this.menuButtonContainer = (LinearLayout) hasViews.findViewById(2131296529);
        // Views needed only for a click listener are looked up into locals. The null check lets a
        // layout leave the button out without crashing.
        View view_2131296517 = hasViews.findViewById(2131296517);
        if (view_2131296517 != null) {
            view_2131296517.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onTipsAndTricks();
                }
            });
        }
        View view_2131296519 = hasViews.findViewById(2131296519);
        if (view_2131296519 != null) {
            view_2131296519.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onReportQuestion();
                }
            });
        }
        // The field assigned above is reused here instead of a second lookup. The same pattern
        // applies to rematchButton, settingsMenu, openMenu, zoomedImage and
        // shareOnFacebookTilesViewButton.
        View view_menuItemResign = this.menuItemResign;
        if (view_menuItemResign != null) {
            view_menuItemResign.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onResign();
                }
            });
        }
        View view_2131296518 = hasViews.findViewById(2131296518);
        if (view_2131296518 != null) {
            view_2131296518.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onSwapTiles();
                }
            });
        }
        View view_2131296531 = hasViews.findViewById(2131296531);
        if (view_2131296531 != null) {
            view_2131296531.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.openChat();
                }
            });
        }
        View view_2131296515 = hasViews.findViewById(2131296515);
        if (view_2131296515 != null) {
            view_2131296515.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.removeGameInGameButton();
                }
            });
        }
        View view_rematchButton = this.rematchButton;
        if (view_rematchButton != null) {
            view_rematchButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.rematchInGameButton();
                }
            });
        }
        View view_settingsMenu = this.settingsMenu;
        if (view_settingsMenu != null) {
            view_settingsMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onSettingsMenu();
                }
            });
        }
        // openMenu and settingsMenu both call onSettingsMenu, so two separate views share one
        // handler.
        View view_openMenu = this.openMenu;
        if (view_openMenu != null) {
            view_openMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onSettingsMenu();
                }
            });
        }
        ImageView view_zoomedImage = this.zoomedImage;
        if (view_zoomedImage != null) {
            view_zoomedImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.unzoomImage();
                }
            });
        }
        View view_2131296534 = hasViews.findViewById(2131296534);
        if (view_2131296534 != null) {
            view_2131296534.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.endTurn();
                }
            });
        }
        View view_2131296299 = hasViews.findViewById(2131296299);
        if (view_2131296299 != null) {
            view_2131296299.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.back();
                }
            });
        }
        View view_shareOnFacebookTilesViewButton = this.shareOnFacebookTilesViewButton;
        if (view_shareOnFacebookTilesViewButton != null) {
            view_shareOnFacebookTilesViewButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.shareFbInGameButton();
                }
            });
        }
        View view_2131296532 = hasViews.findViewById(2131296532);
        if (view_2131296532 != null) {
            view_2131296532.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.openNewMessageChat();
                }
            });
        }
        View view_2131296585 = hasViews.findViewById(2131296585);
        if (view_2131296585 != null) {
            view_2131296585.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GameActivity_.this.onBuyCoinz();
                }
            });
        }
        // initViews runs last, after every view field and listener is in place, so it can rely on
        // all of them except those the layout leaves out.
        initViews();
    }

    /**
     * gameId is set only when the extra is present. An intent without it leaves the previous value
     * untouched rather than resetting it.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("gameId")) {
                // The value is read as a long, matching the long extra written by
                // IntentBuilder_.gameId.
                this.gameId = extras_.getLong("gameId");
            }
        }
    }

    /**
     * Overriding setIntent re-reads the extras, so a replacement intent carrying a new gameId
     * updates the field. One without the key keeps the old id.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public void onSaveInstanceState(Bundle outState) {
        // super runs first, so the framework's view-hierarchy state is saved alongside the
        // invitation.
        super.onSaveInstanceState(outState);
        // Only invitation is saved here. gameId comes back on recreation from the retained
        // intent's extras, through injectExtras_. A null invitation is stored as null and restored
        // as null.
        outState.putSerializable("invitation", this.invitation);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields null. The cast assumes the serialized object is a
            // PendingInvitation.
            this.invitation = (PendingInvitation) savedInstanceState.getSerializable("invitation");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The inherited handling always runs first. Only request code 596 gets extra handling
        // here, and every other code returns without action.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the remove-ads purchase flow
            case 596:
                // The result code is forwarded unchanged, and the Intent data is not used for this
                // request.
                removeAdsResult(resultCode);
                return;
            default:
                return;
        }
    }

    // Each of the following runs the inherited implementation on the main thread,
    // posting it to the main looper when called from another thread.
    public void onNetworkFailure() {
        // The thread is compared by identity. On the UI thread the call runs at once; otherwise it
        // is queued and runs later, so the caller returns before it takes effect.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
            return;
        }
        // Runnables posted through handler_ run in the order they were posted, so a sequence of
        // cross-thread calls keeps its order.
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onNetworkFailure();
            }
        });
    }

    public void onObsoleteProtocol() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onObsoleteProtocol();
            }
        });
    }

    public void onLoginRetryError() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onLoginRetryError();
            }
        });
    }

    /**
     * Parameters are final so the runnable can capture them. An object passed in is read when the
     * runnable runs, so any changes made to it in between are seen.
     */
    public void onMaintenanceMode(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(text);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onMaintenanceMode(text);
            }
        });
    }

    public void showTutorialTapBack() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialTapBack();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialTapBack();
            }
        });
    }

    public void showToastShort(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToastShort(message);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showToastShort(message);
            }
        });
    }

    /**
     * Two calls from a worker, say updateQuestionInformation then onQuestion, are both posted and
     * run on the main thread in that same order.
     */
    public void updateQuestionInformation(final QuestionInformation questionInformation) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateQuestionInformation(questionInformation);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateQuestionInformation(questionInformation);
            }
        });
    }

    /**
     * Timeout callbacks often come from timer threads. When posted, the timeout handler can run
     * after the state it reacts to has already moved on.
     */
    public void doMoveTimeout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.doMoveTimeout();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.doMoveTimeout();
            }
        });
    }

    public void startNextActivity() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.startNextActivity();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.startNextActivity();
            }
        });
    }

    public void doAnswerTimeout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.doAnswerTimeout();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.doAnswerTimeout();
            }
        });
    }

    /**
     * Both the game and the answer are captured together, so the posted call sees the same pair
     * that was passed in.
     */
    public void onUpdatedGame(final Game game, final QuestionUserAnswer questionUserAnswer) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onUpdatedGame(game, questionUserAnswer);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onUpdatedGame(game, questionUserAnswer);
            }
        });
    }

    public void updateGameState() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateGameState();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateGameState();
            }
        });
    }

    public void showTutorialBadQuestion() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialBadQuestion();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialBadQuestion();
            }
        });
    }

    public void onQuestion(final QuestionInformation questionInformation) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestion(questionInformation);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onQuestion(questionInformation);
            }
        });
    }

    public void showReallyEndTurnDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showReallyEndTurnDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showReallyEndTurnDialog();
            }
        });
    }

    /**
     * A primitive such as coinz is copied into the runnable when the call is made. Passing 5
     * always delivers 5, even if the caller's variable changes later.
     */
    public void onMoveUpdated(final Move move, final int coinz) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMoveUpdated(move, coinz);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onMoveUpdated(move, coinz);
            }
        });
    }

    public void hideTutorial() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideTutorial();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.hideTutorial();
            }
        });
    }

    public void onQuestionResolved() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestionResolved();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onQuestionResolved();
            }
        });
    }

    public void resumeGame() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.resumeGame();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.resumeGame();
            }
        });
    }

    public void updateScores() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateScores();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateScores();
            }
        });
    }

    public void showTutorialScore() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialScore();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialScore();
            }
        });
    }

    public void maybeShowLifelinesDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.maybeShowLifelinesDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.maybeShowLifelinesDialog();
            }
        });
    }

    public void showResignUI() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showResignUI();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showResignUI();
            }
        });
    }

    public void showReallyResignDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showReallyResignDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showReallyResignDialog();
            }
        });
    }

    public void maybeShowOutOfCoinzDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.maybeShowOutOfCoinzDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.maybeShowOutOfCoinzDialog();
            }
        });
    }

    /**
     * Like every wrapper here, this returns nothing, so a background caller cannot tell whether
     * the dialog has been shown yet.
     */
    public void showGameFinishedDialog(final Game game) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showGameFinishedDialog(game);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showGameFinishedDialog(game);
            }
        });
    }

    public void showTutorialActionsLeft() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialActionsLeft();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialActionsLeft();
            }
        });
    }

    public void showTutorialAnnaSpeaking(final BotMessage message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialAnnaSpeaking(message);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialAnnaSpeaking(message);
            }
        });
    }

    public void updateQuestionDialog(final QuestionAnswer questionAnswer) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateQuestionDialog(questionAnswer);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateQuestionDialog(questionAnswer);
            }
        });
    }

    public void showTutorialGoal() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialGoal();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialGoal();
            }
        });
    }

    public void onQuestionsCombined(final Player player) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestionsCombined(player);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onQuestionsCombined(player);
            }
        });
    }

    /**
     * The board and the isCreator flag reach setBoard together on the main thread.
     */
    public void setBoard(final Board board, final boolean isCreator) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setBoard(board, isCreator);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.setBoard(board, isCreator);
            }
        });
    }

    public void showToast(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToast(message);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showToast(message);
            }
        });
    }

    public void onNewGame(final Game game) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNewGame(game);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onNewGame(game);
            }
        });
    }

    public void updateUi(final Game game, final boolean hideDialogs) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateUi(game, hideDialogs);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateUi(game, hideDialogs);
            }
        });
    }

    /**
     * The list is captured by reference, not copied. A caller that changes the list after a
     * cross-thread call may have those changes seen by updateTilesView.
     */
    public void updateTilesView(final List<QuestionTile> tiles) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateTilesView(tiles);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.updateTilesView(tiles);
            }
        });
    }

    public void showTutorialDropQuestion() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialDropQuestion();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialDropQuestion();
            }
        });
    }

    public void onQuestionAnswer(final QuestionAnswer questionAnswer) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestionAnswer(questionAnswer);
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.onQuestionAnswer(questionAnswer);
            }
        });
    }

    /**
     * Same pattern as the other timeouts: the caller's thread only enqueues the work, and
     * doGetGameTimeout itself runs on the UI thread.
     */
    public void doGetGameTimeout() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.doGetGameTimeout();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.doGetGameTimeout();
            }
        });
    }

    public void showNoMoreTurnsLeftDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showNoMoreTurnsLeftDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showNoMoreTurnsLeftDialog();
            }
        });
    }

    public void showReallyLeaveGameDialog() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showReallyLeaveGameDialog();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showReallyLeaveGameDialog();
            }
        });
    }

    public void showTutorialDragQuestion() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showTutorialDragQuestion();
            return;
        }
        this.handler_.post(new Runnable() {
            public void run() {
                GameActivity_.super.showTutorialDragQuestion();
            }
        });
    }

    /**
     * Builds intents aimed at GameActivity_. Starting that class, rather than GameActivity, is
     * what makes init_ and the view wiring run.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<GameActivity_.IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // GameActivity_.class is fixed as the target, so every intent from this builder opens
            // the subclass.
            super(context, GameActivity_.class);
        }

        /**
         * With a support fragment set, the activity is started through it, so the result comes
         * back to that fragment. Otherwise the base builder starts it for the given request code.
         */
        public void startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        public GameActivity_.IntentBuilder_ gameId(long gameId) {
            // The gameId is written as a long under "gameId", the key injectExtras_ checks. The
            // cast returns this builder so calls can be chained.
            return (GameActivity_.IntentBuilder_) super.extra("gameId", gameId);
        }
    }
}
