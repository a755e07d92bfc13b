/*
 * Wires TangoInviteActivity at runtime: it injects services and helpers, restores saved state,
 * binds views by id and attaches click listeners, then runs the @AfterViews methods. The order is
 * onCreate, initBeans, super.onCreate and then setContentView, whose change notification fills the
 * view fields and calls setupList and setupMenu. Calls to showFriends, inviteFriend and several
 * connection callbacks run the parent's method at once on the main thread, or are posted to a
 * main-looper Handler from any other thread. IntentBuilder_ creates intents that launch this
 * class, either from a context or through a fragment.
 */
package com.fenlevex.android.tango;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.fenlevex.android.social.FriendsAdapter_;
import com.fenlevex.android.social.dto.Friend;
import com.fenlevex.android.social.dto.Friends;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TangoInviteActivity_
    extends TangoInviteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Listeners registered while it is the current notifier are told when
     * the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Handler on the main looper, used to move calls that arrive on other threads onto the UI
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only around bean setup and super.onCreate, so the registration
        // in initBeans lands on it. The previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged. If setupList ran before
        // views were bound, friendsList would still be null.
        setContentView(2130903104);
    }

    private void initBeans(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        app = Fenlevex_.getInstance();
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        serverConnection = ServerConnection_.getInstance_((Context) this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        userDatabase = UserDatabase_.getInstance_(this);
        friendsAdapter = FriendsAdapter_.create(this);
        tangoHelper = TangoHelper_.build(this);
        // State is restored last, after the beans exist, so an invitation from a saved bundle
        // replaces the null default.
        restoreState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so the view fields are rebound whichever
        // form is used.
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

    public static TangoInviteActivity_.IntentBuilder_ intent(Context context) {
        return new TangoInviteActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, the first press of the back key calls onBackPressed and repeats
        // are ignored. The event still goes on to the superclass.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null. The listeners below are attached
        // only when their view exists.
        friendsList = ((ListView) hasViews.findViewById(R.id.tango_invite_friends_list));
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu_basic));
        statusText = ((TextView) hasViews.findViewById(R.id.tango_invite_loading));
        dialogHandler = ((StandardDialogHandler) hasViews.findViewById(R.id.tango_dialog_handler));
        container = ((LinearLayout) hasViews.findViewById(R.id.tango_invite_cnt));
        headerText = ((TextView) hasViews.findViewById(R.id.tango_header));
        {
            View view = hasViews.findViewById(R.id.tango_back_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onBackClicked();
                    }

                }
                );
            }
        }
        if (friendsList!= null) {
            friendsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item at the tapped position is cast to Friend and passed to
                    // onFriendClicked.
                    onFriendClicked(((Friend) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Both @AfterViews methods run here, after every view field has been assigned.
        setupList();
        setupMenu();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved under the same key that restoreState reads, so an invitation in progress survives
        // recreation. Null is stored if no invitation was started.
        savedInstanceState.putSerializable("invitation", invitation);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            invitation = ((PendingInvitation) savedInstanceState.getSerializable("invitation"));
        }
    }

    @Override
    public void onObsoleteProtocol() {
        // Runs the parent's handler immediately on the main thread; from any other thread it is
        // posted to mainHandler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onObsoleteProtocol();
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    TangoInviteActivity_.super.onObsoleteProtocol();
                }

            }
            );
        }
    }

    @Override
    public void onNetworkFailure() {
        // Uses the same dispatch as above. The posted runnable tests the thread again and, since
        // it now runs on the main looper, calls the parent's handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                super.onNetworkFailure();
            } else {
                mainHandler.post(new Runnable() {


                    @Override
                    public void run() {
                        TangoInviteActivity_.super.onNetworkFailure();
                    }

                }
                );
            }
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        TangoInviteActivity_.super.onNetworkFailure();
                    } else {
                        mainHandler.post(new Runnable() {


                            @Override
                            public void run() {
                                TangoInviteActivity_.super.onNetworkFailure();
                            }

                        }
                        );
                    }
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
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    TangoInviteActivity_.super.onLoginRetryError();
                }

            }
            );
        }
    }

    @Override
    public void onMaintenanceMode(final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onMaintenanceMode(message);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    TangoInviteActivity_.super.onMaintenanceMode(message);
                }

            }
            );
        }
    }

    @Override
    public void showFriends(final Friends friends) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showFriends(friends);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    TangoInviteActivity_.super.showFriends(friends);
                }

            }
            );
        }
    }

    @Override
    public void inviteFriend(final Friend friend) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.inviteFriend(friend);
        } else {
            mainHandler.post(new Runnable() {


                @Override
                public void run() {
                    TangoInviteActivity_.super.inviteFriend(friend);
                }

            }
            );
        }
    }

    /**
     * Intent builder.
     * 
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TangoInviteActivity_.IntentBuilder_>
    {

        /**
         * When non-null, the activity is started for a result through the fragment's
         * startActivityForResult, so the result goes back to the fragment and not to the context.
         */
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TangoInviteActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }
}
