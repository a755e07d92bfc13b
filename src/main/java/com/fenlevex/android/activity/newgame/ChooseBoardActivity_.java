/*
 * Extends ChooseBoardActivity to fill in its dependencies, views, click handlers and intent extra,
 * and to move several callbacks onto the main thread. In onCreate, init_ runs first: it sets
 * preferences, colours and shared service instances, registers this instance for view-change
 * notices and reads the invitation extra. Only then does super.onCreate run. setContentView then
 * fires onViewChanged, which binds the layout's views, attaches click listeners that call the
 * superclass's actions, and finally calls initViews. The static intent method returns
 * IntentBuilder_, which launches the screen with an optional invitation.
 */
package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.board.BasicGameMap;
import com.fenlevex.android.domain.model.invitation.InvitationHelper_;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ImageDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseBoardActivity_
    extends ChooseBoardActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this notifier is the current one, here this activity;
     * every setContentView override fires it once the content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so any runnable posted here runs on the UI thread whatever thread
     * posted it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier the current one means registerOnViewChangedListener in
        // init_ attaches to it; the old notifier is put back at the next restore, so the swap
        // lasts only through init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every injected field and the invitation are already set
        // when the superclass's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below then fires onViewChanged,
        // so views are bound only after the layout exists.
        setContentView(2130903048);
    }

    /**
     * Order matters only in that the listener registration must happen while this activity's
     * notifier is current; the rest assigns fields the superclass uses.
     */
    private void init_(Bundle savedInstanceState) {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        // Both colours are read from resources once and kept as ints for the superclass to use.
        toggleButtonNotSelected = resources_.getColor(2131165312);
        greenColor = resources_.getColor(2131165362);
        app = Fenlevex_.getInstance();
        userNotifications = UserNotifications_.getInstance(this);
        serverConnection = ServerConnection_.getInstance((Context) this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        store = FenlevexStore_.getInstance(this);
        imageCache = ImageDownloadService_.getInstance(this);
        invitationHelper = InvitationHelper_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        questionPacks = QuestionPacks_.getInstance((Context) this);
        // Reads the launch intent's extras last, after the services are in place.
        this.injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super ensures findViewById in onViewChanged sees the newly set content;
        // the two overloads below follow the same order.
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

    /**
     * Entry point for other screens: for example intent(ctx).invitation(inv).start() would open
     * this screen carrying that invitation.
     */
    public static ChooseBoardActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseBoardActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below SDK 5 and only to the first back key event (repeat count 0), which
        // calls onBackPressed; the event still goes on to super in every case.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lifelinesOffTogglebutton = ((Button) hasViews.findViewById(2131296342));
        selectedIndicator = ((ImageView) hasViews.findViewById(2131296333));
        lifelinesOnTogglebutton = ((Button) hasViews.findViewById(2131296341));
        menu = ((BasicMenu) hasViews.findViewById(2131296321));
        buyButton = ((Button) hasViews.findViewById(2131296329));
        boardGallery = ((Gallery) hasViews.findViewById(2131296332));
        gameBoardSubTitle = ((TextView) hasViews.findViewById(2131296327));
        mapDescriptionLayout = ((View) hasViews.findViewById(2131296324));
        gameBoardTitle = ((TextView) hasViews.findViewById(2131296326));
        playButton = ((Button) hasViews.findViewById(2131296328));
        individualQuestionsTogglebutton = ((Button) hasViews.findViewById(2131296338));
        randomQuestionsTogglebutton = ((Button) hasViews.findViewById(2131296339));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(2131296471));
        if (buyButton!= null) {
            buyButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.buyThisBoard();
                }

            });
        }
        // The back button is looked up but not stored in a field; only its click listener keeps a
        // reference.
        View view_backButton = ((View) hasViews.findViewById(2131296299));
        if (view_backButton!= null) {
            view_backButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.back();
                }

            });
        }
        if (randomQuestionsTogglebutton!= null) {
            randomQuestionsTogglebutton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.onChangeToRandomDifficultyLevel();
                }

            });
        }
        if (lifelinesOnTogglebutton!= null) {
            lifelinesOnTogglebutton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.onChangeLifelinesToOn();
                }

            });
        }
        if (lifelinesOffTogglebutton!= null) {
            lifelinesOffTogglebutton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.onChangeLifelinesToOff();
                }

            });
        }
        if (individualQuestionsTogglebutton!= null) {
            individualQuestionsTogglebutton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.onChangeToIndividualDifficultyLevel();
                }

            });
        }
        if (playButton!= null) {
            playButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseBoardActivity_.this.playThisBoard();
                }

            });
        }
        // Runs after every view field above is assigned, so initViews can use them; a field whose
        // view was missing stays null.
        initViews();
    }

    /**
     * With no extras or no "invitation" key, invitation keeps its current value and is not reset,
     * so a later intent without the key leaves an earlier invitation in place.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("invitation")) {
                invitation = ((PendingInvitation) extras_.getSerializable("invitation"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onNetworkFailure() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                handler_.post(new Runnable() {


                    @Override
                    public void run() {
                        ChooseBoardActivity_.super.onNetworkFailure();
                    }

                });
            }
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    // Runs inside a runnable posted to the main-looper handler, so this check
                    // holds and super is called directly.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        ChooseBoardActivity_.super.onNetworkFailure();
                    } else {
                        handler_.post(new Runnable() {


                            @Override
                            public void run() {
                                ChooseBoardActivity_.super.onNetworkFailure();
                            }

                        });
                    }
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(text);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChooseBoardActivity_.super.onMaintenanceMode(text);
                }

            });
        }
    }

    @Override
    public void onLoginRetryError() {
        // Same pattern: direct call on the main thread, otherwise a post to handler_ with the same
        // result later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChooseBoardActivity_.super.onLoginRetryError();
                }

            });
        }
    }

    @Override
    public void onObsoleteProtocol() {
        // Like the other callbacks here, a call from a background thread returns before the
        // superclass handler has run.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChooseBoardActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void updateView() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateView();
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChooseBoardActivity_.super.updateView();
                }

            });
        }
    }

    @Override
    public void showBuyBoardDialog(final BasicGameMap map) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showBuyBoardDialog(map);
        } else {
            handler_.post(new Runnable() {


                @Override
                public void run() {
                    ChooseBoardActivity_.super.showBuyBoardDialog(map);
                }

            });
        }
    }

    /**
     * Fluent builder: each extra method returns the builder, and start or startForResult sends the
     * intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseBoardActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseBoardActivity_.class);
        }

        /**
         * When fragmentSupport_ is set, the launch goes through that fragment, so the result comes
         * back to the fragment's onActivityResult; otherwise the builder's context starts it.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        /**
         * Stores the invitation as a Serializable under "invitation", the same key injectExtras_
         * reads, and returns this builder for chaining.
         */
        public ChooseBoardActivity_.IntentBuilder_ invitation(PendingInvitation invitation) {
            return super.extra("invitation", invitation);
        }

    }
}
