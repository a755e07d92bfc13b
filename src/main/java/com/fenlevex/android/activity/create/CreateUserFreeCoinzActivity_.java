/*
 * Hosts the free-coinz account screen and wires it up. Before the parent's onCreate, it fills the
 * service fields, registers itself as the view listener and copies the intent extras. Setting the
 * content view then triggers onViewChanged, which binds the widgets, attaches click handlers and
 * calls init(). Server callbacks are moved onto the main thread, and device registration runs on a
 * background executor. IntentBuilder_ writes the same four extra keys that injectExtras_ reads, so
 * callers can start the screen with a username, email, token and Facebook flag.
 */
package com.fenlevex.android.activity.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.activity.game.ClientStateHandler_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserFreeCoinzActivity_ extends CreateUserFreeCoinzActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Callers chain the typed setters below on the returned builder, then start the screen.
     */
    public static CreateUserFreeCoinzActivity_.IntentBuilder_ intent(Context context)
    {
        return new CreateUserFreeCoinzActivity_.IntentBuilder_(context);
    }

    /**
     * Key code 4 is the Android back key. On SDK levels below 5 the back press is sent to
     * onBackPressed by hand, but only for the first event of a held key. Every key event still
     * goes on to the parent afterwards.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    public void onCreate(Bundle bundle)
    {
        // The activity's own notifier is swapped in while init_ runs, so the listener registered
        // there is attached to this activity. The previous notifier is put back before any views
        // are set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires notifyViewChanged, which leads to onViewChanged and so to view binding
        // and init().
        setContentView(R.layout.activity_create_user_free_coinz);
    }

    /**
     * Looks up each widget by id and attaches a click handler only if the widget exists in the
     * layout. init() runs last, after every field has been bound.
     */
    public void onViewChanged(HasViews hasViews)
    {
        yesPleaseCoinzButton = (Button)hasViews.findViewById(R.id.yes_please_give_me_coinz);
        standardDialog = (StandardDialogHandler)hasViews.findViewById(R.id.dialog);
        menu = (BasicMenu)hasViews.findViewById(R.id.theMenu);
        noCoinzPleaseButton = (Button)hasViews.findViewById(R.id.nothanks_to_coinz);
        noCoinzPleaseButtonDisabled = (Button)hasViews.findViewById(R.id.nothanks_to_coinz_disabled);
        // The whole container is clickable and toggles the terms checkbox through checkBoxClicked.
        view = hasViews.findViewById(R.id.tos_view_checkbox_container);
        openTos = (TextView)hasViews.findViewById(R.id.termsOfService);
        if (openTos != null)
            openTos.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    openTermsOfServiceEmail();
                }

            }
);
        View backView = hasViews.findViewById(R.id.layout_back_button);
        if (backView != null)
            backView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    back();
                }

            }
);
        if (yesPleaseCoinzButton != null)
            yesPleaseCoinzButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    yesPleaseFreeCoinzClicked();
                }

            }
);
        if (noCoinzPleaseButton != null)
            noCoinzPleaseButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    noThanksToFreeCoinzClicked();
                }

            }
);
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View v)
                {
                    checkBoxClicked();
                }

            }
);
        // Every view field is assigned above before this runs, so init() can read them, though any
        // field may still be null.
        init();
    }

    /**
     * Off the main thread, the parent's handler is posted to handler_ and this method returns at
     * once. On the main thread it runs directly. The three network callbacks below follow the same
     * pattern.
     */
    public void onLoginRetryError()
    {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserFreeCoinzActivity_.super.onLoginRetryError();
                }

            }
);
            return;
        } else
        {
            super.onLoginRetryError();
            return;
        }
    }

    public void onMaintenanceMode(final String text)
    {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserFreeCoinzActivity_.super.onMaintenanceMode(text);
                }

            }
);
            return;
        } else
        {
            super.onMaintenanceMode(text);
            return;
        }
    }

    public void onObsoleteProtocol()
    {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserFreeCoinzActivity_.super.onObsoleteProtocol();
                }

            }
);
            return;
        } else
        {
            super.onObsoleteProtocol();
            return;
        }
    }

    public void onNetworkFailure()
    {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserFreeCoinzActivity_.super.onNetworkFailure();
                }

            }
);
            return;
        } else
        {
            super.onNetworkFailure();
            return;
        }
    }

    /**
     * Runs the parent's registration on a BackgroundExecutor task with empty id and serial and
     * zero delay. Any throwable is handed to the thread's default uncaught-exception handler
     * instead of being lost on the worker thread.
     */
    public void registerDevice()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    CreateUserFreeCoinzActivity_.super.registerDevice();
                }
                catch (Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    /**
     * Each setContentView variant notifies the listener after the parent sets the view, so views
     * are rebound whichever overload is used.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Extras are read again when a new intent replaces the current one.
     */
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        injectExtras_();
    }

    /**
     * Only keys present in the bundle overwrite fields. A missing key leaves the earlier value in
     * place, and a null bundle changes nothing.
     */
    private void injectExtras_()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("username"))
                username = bundle.getString("username");
            if (bundle.containsKey("facebookLogin"))
                facebookLogin = bundle.getBoolean("facebookLogin");
            if (bundle.containsKey("email"))
                email = bundle.getString("email");
            if (bundle.containsKey("accessToken"))
                accessToken = bundle.getString("accessToken");
        }
    }

    /**
     * Runs before the parent's onCreate, so these services are already set when that code runs.
     */
    private void init_(Bundle bundle)
    {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        store = FenlevexStore_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        userDatabase = UserDatabase_.getInstance(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        injectExtras_();
    }

    private Handler handler_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    {
        // The handler is bound to the main looper, so posted runnables always run on the UI
        // thread.
        handler_ = new Handler(Looper.getMainLooper());
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserFreeCoinzActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, CreateUserFreeCoinzActivity_.class);
        }

        /**
         * If a support fragment is set, the result goes to that fragment. Otherwise the builder's
         * default start is used.
         */
        public void startForResult(int i)
        {
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, i);
                return;
            } else
            {
                super.startForResult(i);
                return;
            }
        }

        /**
         * The key names must match the ones read in injectExtras_.
         */
        public CreateUserFreeCoinzActivity_.IntentBuilder_ username(String s)
        {
            return super.extra("username", s);
        }

        public CreateUserFreeCoinzActivity_.IntentBuilder_ facebookLogin(boolean flag)
        {
            return super.extra("facebookLogin", flag);
        }

        public CreateUserFreeCoinzActivity_.IntentBuilder_ email(String s)
        {
            return super.extra("email", s);
        }

        public CreateUserFreeCoinzActivity_.IntentBuilder_ accessToken(String s)
        {
            return super.extra("accessToken", s);
        }
    }
}
