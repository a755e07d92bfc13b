/*
 * Completes FacebookInviteActivity by assigning its services, restoring pendingInvitation, binding
 * views and click listeners, and moving UI callbacks onto the main thread. In onCreate, the
 * services are injected and the state is restored before super.onCreate. setContentView then fires
 * bindings, which calls onViewChanged. onViewChanged looks the views up by id, attaches listeners,
 * and only then runs setupMenu, setupLabels and loadFriends, since those need the bound views.
 * IntentBuilder_ builds intents that target this class.
 */
package com.fenlevex.android.fb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.model.GraphUser;
import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import java.util.List;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookInviteActivity_
    extends FacebookInviteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself as a listener on this notifier during initServices.
     * setContentView then fires it so that onViewChanged runs.
     */
    private final OnViewChangedNotifier bindings = new OnViewChangedNotifier();

    Handler mainHandler;

    /**
     * The Handler is bound to the main looper so that callbacks arriving on other threads can post
     * their work to the UI thread.
     */
    public FacebookInviteActivity_() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier while initServices and super.onCreate
        // run and returns the previous one, which is put back afterwards. The registration in
        // initServices therefore lands on bindings.
        OnViewChangedNotifier previousBindings = OnViewChangedNotifier.replaceNotifier(bindings);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousBindings);
        // The layout is set only after the services exist, because the override notifies bindings
        // and onViewChanged immediately calls methods that use userDatabase and facebookHelper.
        setContentView(R.layout.facebook_invite);
    }

    private void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        facebookHelper = FacebookHelper_.create(this);
        userDatabase = UserDatabase_.getInstance(this);
        // Restoring last puts pendingInvitation back before any view callback can read it.
        restoreState(savedInstanceState);
    }

    /**
     * All three setContentView overloads notify bindings, so the views are rebound whichever
     * overload is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindings.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindings.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindings.notifyViewChanged(this);
    }

    public static FacebookInviteActivity_.IntentBuilder_ intent(Context context) {
        return new FacebookInviteActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first press of the back key (code 4) is routed to
        // onBackPressed. super.onKeyDown still runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == 4 && event.getRepeatCount() == 0) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each listener is attached only if its view exists in the layout. buttonGreenBackground goes
     * to onBackClick, pickFriendsInvite to onPickFriendClick, and fbinvite to
     * inviteFacebookFriends.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        friendList = (LinearLayout)hasViews.findViewById(R.id.facebook_invite_friendlist);
        titleView = (TextView)hasViews.findViewById(R.id.facebook_invite_title);
        hintView = (TextView)hasViews.findViewById(R.id.facebook_invite_hint);
        listContainer = hasViews.findViewById(R.id.facebook_invite_listcontainer);
        subtitleView = (TextView)hasViews.findViewById(R.id.facebook_invite_subtitle);
        menu = (BasicMenu)hasViews.findViewById(R.id.facebook_invite_menu);
        dialogHandler = (StandardDialogHandler)hasViews.findViewById(R.id.dialogHandler);
        View view = hasViews.findViewById(R.id.buttonGreenBackground);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    onBackClick();
                }
            });
        }
        View view2 = hasViews.findViewById(R.id.pickFriendsInvite);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    onPickFriendClick();
                }
            });
        }
        View view1 = hasViews.findViewById(R.id.fbinvite);
        if (view1 != null) {
            view1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    inviteFacebookFriends();
                }
            });
        }
        // These run after the fields above are assigned, because they dereference menu, the label
        // views and dialogHandler.
        setupMenu();
        setupLabels();
        loadFriends();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Uses the same "invitation" key that restoreState reads.
        savedInstanceState.putSerializable("invitation", pendingInvitation);
    }

    private void restoreState(Bundle savedInstanceState) {
        // The bundle is null on a first launch, and pendingInvitation is then left as it is.
        if (savedInstanceState != null) {
            pendingInvitation = (PendingInvitation)savedInstanceState.getSerializable("invitation");
        }
    }

    /**
     * On the main thread the parent's handler runs at once. From any other thread it is posted to
     * mainHandler and runs later.
     */
    @Override
    public void onMaintenanceMode(final String maintenanceMessage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(maintenanceMessage);
        } else {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    FacebookInviteActivity_.super.onMaintenanceMode(maintenanceMessage);
                }
            });
        }
    }

    // both this class and its parent run this on the UI thread, so the check is nested
    @Override
    public void onNetworkFailure() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run() {
                        FacebookInviteActivity_.super.onNetworkFailure();
                    }
                });
            }
        } else {
            // The call arrived off the main thread, so it is posted. The posted runnable runs on
            // the main looper, where its own check normally passes and calls the parent directly.
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        FacebookInviteActivity_.super.onNetworkFailure();
                    } else {
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run() {
                                FacebookInviteActivity_.super.onNetworkFailure();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Same main-thread routing as onMaintenanceMode.
     */
    @Override
    public void onObsoleteProtocol() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    FacebookInviteActivity_.super.onObsoleteProtocol();
                }
            });
        }
    }

    /**
     * Same main-thread routing as onMaintenanceMode.
     */
    @Override
    public void onLoginRetryError() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onLoginRetryError();
        } else {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    FacebookInviteActivity_.super.onLoginRetryError();
                }
            });
        }
    }

    /**
     * Click handlers already fire on the UI thread, where this calls through directly; the post
     * covers calls from other threads.
     */
    @Override
    public void inviteFacebookFriends() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.inviteFacebookFriends();
        } else {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    FacebookInviteActivity_.super.inviteFacebookFriends();
                }
            });
        }
    }

    /**
     * The list is captured as final so the posted runnable hands the same list, which the parent
     * sorts in place, to the parent.
     */
    @Override
    public void showFriends(final List<GraphUser> friends) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showFriends(friends);
        } else {
            mainHandler.post(new Runnable()
            {
                @Override
                public void run() {
                    FacebookInviteActivity_.super.showFriends(friends);
                }
            });
        }
    }

    /**
     * Builds an intent for this activity. startForResult launches it from a fragment when one is
     * set, and otherwise from the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<FacebookInviteActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context)
        {
            super(context, FacebookInviteActivity_.class);
        }

        @Override
        public void startForResult(int requestCode)
        {
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, requestCode);
            else
                super.startForResult(requestCode);
        }
    }
}
