/*
 * Subclass of NewGameActivity that fills in its beans, binds its views and click listeners, saves
 * and restores the pending invitation, and moves several callbacks onto the main thread. onCreate
 * first installs this instance's view-change notifier so that init_ can register listeners on it,
 * then restores the previous notifier. setContentView then notifies those listeners, which runs
 * onViewChanged to bind view fields and ends in initViews. Callbacks that can arrive on background
 * threads are forwarded to the superclass on the main looper through handler_. IntentBuilder_
 * builds the Intent that starts this activity.
 */
package com.fenlevex.android.activity.newgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.invitation.InvitationHelper_;
import com.fenlevex.android.domain.model.invitation.PendingInvitation;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewGameActivity_ extends NewGameActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so any Runnable posted here runs on the UI thread, whichever
     * thread posts it.
     */
    Handler handler_ = new Handler(Looper.getMainLooper());

    public NewGameActivity_()
    {
    }

    public void onCreate(Bundle bundle)
    {
        // The swap must wrap both init_ and super.onCreate, so that beans created there register
        // with this activity's notifier and not with the one left by another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after super.onCreate, so the view fields are still null while
        // super.onCreate runs; they are filled when this call reaches onViewChanged.
        setContentView(R.layout.activity_new_game);
    }

    private void init_(Bundle bundle)
    {
        // This registers with whatever notifier is current, which is onViewChangedNotifier_
        // because onCreate swapped it in before calling here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater)getSystemService("layout_inflater");
        app = Fenlevex_.getInstance();
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        invitationHelper = InvitationHelper_.getInstance(this);
        // Done last, so the restored invitation is in place before super.onCreate and before the
        // views are bound.
        restoreSavedInstanceState_(bundle);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each setContentView variant sends this notification, so the views are bound again
        // whenever the content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewGameActivity_.IntentBuilder_ intent(Context context)
    {
        return new NewGameActivity_.IntentBuilder_(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // Before platform version 5 the back key is not routed to onBackPressed, so a first,
        // non-repeated press of key code 4 (the back key) calls it here; the event still goes on
        // to super in every case.
        if(SdkVersionHelper.getSdkInt() < 5)
        {
            if(i == 4 && keyevent.getRepeatCount() == 0)
                onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Any of these lookups returns null when the layout lacks that id, and the field stays
        // null.
        standardDialog = (StandardDialogHandler)hasViews.findViewById(R.id.dialog);
        favoriteHeader = (TextView)hasViews.findViewById(R.id.previous_opponents);
        searchByUsernameList = (LinearLayout)hasViews.findViewById(R.id.searchByUsernameList);
        menu = (BasicMenu)hasViews.findViewById(R.id.startNewGameMenu);
        favoritOpponentList = (LinearLayout)hasViews.findViewById(R.id.favorite_opponent_list);
        searchByUsername = (EditText)hasViews.findViewById(R.id.searchByUsername);
        tangoContainer = hasViews.findViewById(R.id.tango_container);
        View view = hasViews.findViewById(R.id.layout_back_button);
        // A listener is attached only when the layout has the view, so a layout without one of
        // these buttons gets no error.
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }

            }
);
        view = hasViews.findViewById(R.id.inviteFromContactList);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    inviteFromContactList();
                }

            }
);
        view = hasViews.findViewById(R.id.inviteRandomOpponent);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    inviteRandomOpponent();
                }

            }
);
        view = hasViews.findViewById(R.id.invite_tango_friends);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    inviteTangoFriends();
                }

            }
);
        view = hasViews.findViewById(R.id.inviteFacebookFriends);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    inviteFacebookFriends();
                }

            }
);
        // Called last, so initViews sees every field bound above.
        initViews();
    }

    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in restoreSavedInstanceState_.
        bundle.putSerializable("invitation", invitation);
    }

    private void restoreSavedInstanceState_(Bundle bundle)
    {
        // A null bundle means a fresh start, and the invitation field is left as it is.
        if(bundle != null)
            invitation = (PendingInvitation)bundle.getSerializable("invitation");
    }

    public void onLoginRetryError()
    {
        // On the main thread the superclass runs at once; from any other thread the call is posted
        // and runs later, so the caller does not wait for it.
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onLoginRetryError();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.onLoginRetryError();
                }

            }
);
    }

    public void onMaintenanceMode(final String reason)
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onMaintenanceMode(reason);
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.onMaintenanceMode(reason);
                }

            }
);
    }

    public void onNetworkFailure()
    {
        // On the main thread the superclass runs at once. From any other thread the call is
        // posted, and the posted Runnable checks the thread again before calling the superclass.
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            if(Thread.currentThread() == Looper.getMainLooper().getThread())
                super.onNetworkFailure();
            else
                handler_.post(new Runnable() {

                    public void run()
                    {
                        NewGameActivity_.super.onNetworkFailure();
                    }

                }
);
        } else
        {
            handler_.post(new Runnable() {

                public void run()
                {
                    if(Thread.currentThread() == Looper.getMainLooper().getThread())
                        NewGameActivity_.super.onNetworkFailure();
                    else
                        handler_.post(new Runnable() {

                            public void run()
                            {
                                NewGameActivity_.super.onNetworkFailure();
                            }

                        }
);
                }

            }
);
        }
    }

    public void onObsoleteProtocol()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onObsoleteProtocol();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.onObsoleteProtocol();
                }

            }
);
    }

    public void updateFavorites()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.updateFavorites();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.updateFavorites();
                }

            }
);
    }

    public void showSendEmailDialog()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.showSendEmailDialog();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.showSendEmailDialog();
                }

            }
);
    }

    public void updateSearchResult()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.updateSearchResult();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    NewGameActivity_.super.updateSearchResult();
                }

            }
);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<NewGameActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, com.fenlevex.android.activity.newgame.NewGameActivity_.class);
        }

        public void startForResult(int i)
        {
            // With a support fragment set, the request starts through that fragment, so its
            // onActivityResult gets the result; otherwise the base builder starts it from its
            // context.
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, i);
            else
                super.startForResult(i);
        }
    }
}
