/*
 * Fills ChooseQuestionPackActivity's fields and wires its views before the superclass code uses
 * them, using the AndroidAnnotations runtime. onCreate looks up shared service instances and reads
 * the invitation extra, then lets the superclass create. It then sets the layout, whose
 * view-changed notification binds the menu, dialog and list views and calls init(). Model
 * refreshes and server failure callbacks that arrive off the main thread are posted to it before
 * the superclass handles them. The nested builder makes the Intent that starts this screen and
 * stores the invitation under the key that injectExtras_ reads.
 */
package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.questionpack.QuestionPacks_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseQuestionPackActivity_
    extends ChooseQuestionPackActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Registers this activity as its listener during init_, then on each setContentView tells it
     * the view tree changed so onViewChanged can bind views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so a runnable posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the static current one, so the
        // registerOnViewChangedListener call in init_ attaches to onViewChangedNotifier_. The
        // previous notifier is put back right after super.onCreate, so it is not left pointing at
        // this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the services and the invitation are already set when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; it notifies onViewChangedNotifier_, which calls
        // onViewChanged and so init().
        setContentView(R.layout.activity_choose_question_pack);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        questionPacks = QuestionPacks_.getInstance(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies after the content is set, so any later call binds the
     * views again and runs init() again.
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

    /**
     * Returns a builder aimed at this class; chaining invitation(...) attaches the pending
     * invitation.
     */
    public static ChooseQuestionPackActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseQuestionPackActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed exists from API level 5 on, where the platform calls it itself. On older
        // versions a first, non-repeated back press is routed to it here, and the event still
        // reaches super.onKeyDown either way.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id and cast; a layout without an id leaves that field null.
        // init() is called last, so it sees all three fields assigned.
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu));
        standardDialog = ((StandardDialogHandler) hasViews.findViewById(R.id.standardDialog));
        question_packs_list = ((ListView) hasViews.findViewById(R.id.question_packs_list));
        init();
    }

    private void injectExtras_() {
        // If the extras lack the "invitation" key, invitation keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("invitation")) {
                invitation = ((PendingInvitation) extras_.getSerializable("invitation"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again, so a new Intent replaces invitation; the views are not bound
        // again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onModelRefresh(final AbstractModel<?> model) {
        // On the main thread the superclass handler runs at once. From any other thread it is
        // posted to handler_ and runs later, so the caller returns before the refresh is handled;
        // model is final so the runnable can capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onModelRefresh(model);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    ChooseQuestionPackActivity_.super.onModelRefresh(model);
                }

            });
        }
    }

    @Override
    public void onQuestionPackListingFailed() {
        // Same main-thread dispatch as onModelRefresh, so the superclass reacts to a failed pack
        // listing on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onQuestionPackListingFailed();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    ChooseQuestionPackActivity_.super.onQuestionPackListingFailed();
                }

            });
        }
    }

    @Override
    public void onNetworkFailure() {
        // Network failure notices go through the same dispatch, as do the login-retry,
        // obsolete-protocol and maintenance callbacks below.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    ChooseQuestionPackActivity_.super.onNetworkFailure();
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
                    ChooseQuestionPackActivity_.super.onLoginRetryError();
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
                    ChooseQuestionPackActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String maintenanceMessage) {
        // The maintenance message is passed unchanged, whether the call is made directly or from
        // the posted runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(maintenanceMessage);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    ChooseQuestionPackActivity_.super.onMaintenanceMode(maintenanceMessage);
                }

            });
        }
    }

    /**
     * Targets ChooseQuestionPackActivity_ rather than the superclass, so the started screen runs
     * the injection and binding above.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseQuestionPackActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ChooseQuestionPackActivity_.class);
        }

        /**
         * Stores the invitation under "invitation", the key injectExtras_ reads back with
         * getSerializable; renaming one side alone would leave invitation unset.
         */
        public ChooseQuestionPackActivity_.IntentBuilder_ invitation(PendingInvitation invitation) {
            return super.extra("invitation", invitation);
        }

    }

}
