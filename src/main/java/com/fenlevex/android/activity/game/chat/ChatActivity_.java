/*
 * Concrete chat activity that supplies ChatActivity's collaborators, injects the gameId and
 * opponent extras, binds its views and moves callbacks onto the main thread. onCreate makes its
 * own notifier current while init_ assigns the collaborators, a string resource and the extras, so
 * ChatActivity.onCreate already has gameId, userDatabase and the adapter. The layout is set
 * afterwards, and each setContentView overload fires onViewChanged, which finds the list, input
 * field and menu, wires the back button and calls initUI. The server callbacks and onModelRefresh
 * run the superclass code at once on the main thread and otherwise post it. IntentBuilder_ writes
 * the extras under the same keys that injectExtras_ reads back.
 */
package com.fenlevex.android.activity.game.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.GameSetup_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.AbstractModel;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_
    extends ChatActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Entry points for the posted runnables to reach the superclass implementations.
    static void callSuperOnObsoleteProtocol(ChatActivity_ activity) {
        activity.superOnObsoleteProtocol();
    }

    static void callSuperOnLoginRetryError(ChatActivity_ activity) {
        activity.superOnLoginRetryError();
    }

    static void callSuperOnMaintenanceMode(ChatActivity_ activity, String message) {
        activity.superOnMaintenanceMode(message);
    }

    static void callSuperOnNetworkFailure(ChatActivity_ activity) {
        activity.superOnNetworkFailure();
    }

    static void callSuperOnModelRefresh(ChatActivity_ activity, AbstractModel model) {
        activity.superOnModelRefresh(model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate because ChatActivity.onCreate reads userDatabase,
        // chatMessageAdapter and gameId; with the order swapped they would still be null or zero
        // there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound only when this call fires onViewChanged, after ChatActivity.onCreate has
        // returned, so during that onCreate messageList, message and menu are still null.
        setContentView(2130903047);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved here so connectionError is set before any superclass code runs.
        connectionError = getResources().getString(2131230925);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        chatMessageAdapter = ChatMessageAdapter_.getInstance_(this);
        gameSetup = GameSetup_.create(this);
        userDatabase = UserDatabase_.getInstance(this);
        // Extras are read last in init_ but still ahead of super.onCreate, where gameId is first
        // used.
        injectExtras_();
    }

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

    public static ChatActivity_.IntentBuilder_ intent(Context context) {
        return new ChatActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        messageList = ((ListView) hasViews.findViewById(R.id.chatMessages));
        message = ((EditText) hasViews.findViewById(R.id.chatMessage));
        menu = ((BasicMenu) hasViews.findViewById(R.id.menu));
        // The back view is needed only for its click, so it is kept in a local rather than a
        // field.
        View view = hasViews.findViewById(R.id.back);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        // Runs initUI once the views exist; ChatActivity.onStart also calls it, so it runs again
        // on each start.
        initUI();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras bundle, or with a key absent, the field keeps its current value: 0 or
        // null on first creation, the earlier value after setIntent.
        if (extras_!= null) {
            // These keys must match the ones written by ChatActivity_.IntentBuilder_.
            if (extras_.containsKey("gameId")) {
                gameId = extras_.getLong("gameId");
            }
            if (extras_.containsKey("opponent")) {
                opponent = extras_.getString("opponent");
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reads the extras whenever the intent is replaced, so gameId and opponent follow the
        // new intent.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    public void onObsoleteProtocol() {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onObsoleteProtocol();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ChatActivity_.callSuperOnObsoleteProtocol(ChatActivity_.this);
                }
            });
        }
    }

    @Override
    public void onLoginRetryError() {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onLoginRetryError();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ChatActivity_.callSuperOnLoginRetryError(ChatActivity_.this);
                }
            });
        }
    }

    @Override
    public void onMaintenanceMode(final String message) {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onMaintenanceMode(message);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ChatActivity_.callSuperOnMaintenanceMode(ChatActivity_.this, message);
                }
            });
        }
    }

    @Override
    public void onNetworkFailure() {
        Thread currentThread = Thread.currentThread();
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ChatActivity_.callSuperOnNetworkFailure(ChatActivity_.this);
                }
            });
        }
    }

    @Override
    public void onModelRefresh(final AbstractModel<?> model) {
        Thread currentThread = Thread.currentThread();
        // Keeps onModelRefresh on the UI thread: a refresh reported from a background thread is
        // posted, so the list and adapter are touched from the main thread.
        if (Looper.getMainLooper().getThread() == currentThread) {
            super.onModelRefresh(model);
        } else {
            handler_.post(new Runnable() {
                @Override
                public void run() {
                    ChatActivity_.callSuperOnModelRefresh(ChatActivity_.this, model);
                }
            });
        }
    }

    /**
     * Each of these calls the superclass version directly, so a posted call skips the thread check
     * and cannot be posted a second time.
     */
    private void superOnObsoleteProtocol() {
        super.onObsoleteProtocol();
    }

    private void superOnLoginRetryError() {
        super.onLoginRetryError();
    }

    private void superOnMaintenanceMode(String message) {
        super.onMaintenanceMode(message);
    }

    private void superOnNetworkFailure() {
        super.onNetworkFailure();
    }

    private void superOnModelRefresh(AbstractModel model) {
        super.onModelRefresh(model);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChatActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChatActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // With a support fragment set, the activity is started through it so the result
            // returns to that fragment; otherwise the base builder starts it from the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

        public ChatActivity_.IntentBuilder_ gameId(long gameId) {
            // Stored under the key gameId, the one injectExtras_ checks; a first launch without it
            // leaves gameId at 0.
            return super.extra("gameId", gameId);
        }

        public ChatActivity_.IntentBuilder_ opponent(String opponent) {
            // ChatActivity uses this value as the format argument of the chat title.
            return super.extra("opponent", opponent);
        }

    }
}
