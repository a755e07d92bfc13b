/*
 * Sets up CreateUserConnectFacebookActivity: it fills the inherited helper fields, reads the
 * "username" and "associateOnly" intent extras, and binds the views and click handlers once a
 * layout is set. In onCreate, init_ runs while this class's notifier is the installed one, so the
 * listener registered there lands on onViewChangedNotifier_. Each setContentView then fires
 * onViewChanged, which looks up the views, attaches the listeners and ends by calling init(). The
 * protocol, maintenance, network, login-retry and toast callbacks run on the main thread, and
 * registerDevice runs on BackgroundExecutor. IntentBuilder_ lets other screens start the activity
 * with those extras.
 */
package com.fenlevex.android.activity.create.usernameonly;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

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
import com.fenlevex.android.fb.FacebookHelper_;
import com.fenlevex.android.server.ServerConnection_;
import com.fenlevex.android.tango.TangoHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserConnectFacebookActivity_
    extends CreateUserConnectFacebookActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener, and each setContentView overload fires it so that
     * onViewChanged rebinds views after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so it is ready before any callback from another
     * thread posts to it.
     */
    private Handler handler_;

    public CreateUserConnectFacebookActivity_()
    {
        handler_ = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swapping in this notifier makes the registerOnViewChangedListener call inside init_
        // attach to it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so code in the parent's onCreate already sees the injected
        // fields and the extras.
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged and from there
        // init().
        setContentView(R.layout.activity_create_user_connect_facebook);
    }

    private void init_(Bundle bundle)
    {
        // Each inherited field gets its instance from that helper's factory method; the intent
        // extras are read last.
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance_((Context) this);
        userNotifications = UserNotifications_.getInstance_(this);
        store = FenlevexStore_.getInstance_(this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        facebookHelper = FacebookHelper_.create((Context) this);
        userDatabase = UserDatabase_.getInstance_(this);
        tangoHelper = TangoHelper_.build(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // The notification comes after super so the views of the new layout can already be found
        // by id.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateUserConnectFacebookActivity_.IntentBuilder_ intent(Context context)
    {
        // Used by CreateUserSetupUsernameOnlyActivity as
        // intent(this).username(name).startForResult(0).
        return new CreateUserConnectFacebookActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of the back key (code 4) calls onBackPressed, and only while
        // SdkVersionHelper.getSdkInt() is below 5. The event then goes to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
        {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Any view may be missing from the layout and come back null, which is why each listener
        // below is attached only when its view is non-null.
        noFacebookButton = (Button)hasViews.findViewById(R.id.continueWithoutFacebook);
        menu = (BasicMenu)hasViews.findViewById(R.id.theMenu);
        standardDialog = (StandardDialogHandler)hasViews.findViewById(R.id.dialog);
        facebookButton = (Button)hasViews.findViewById(R.id.connectToFacebook);
        if (facebookButton != null)
        {
            facebookButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    connectToFacebookClicked();
                }

            });
        }
        View view = hasViews.findViewById(R.id.layout_back_button);
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    back();
                }

            });
        }
        if (noFacebookButton != null)
        {
            noFacebookButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    continueWithoutFacebookClicked();
                }

            });
        }
        // Called last, after every view field and listener is in place.
        init();
    }

    private void injectExtras_()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras, both fields keep their current values.
        if (bundle != null)
        {
            // Keys match the IntentBuilder_ extra names, and each field is set only when its key
            // is present; for example, a new intent carrying only "username" leaves associateOnly
            // at its previous value.
            if (bundle.containsKey("username"))
            {
                username = bundle.getString("username");
            }
            if (bundle.containsKey("associateOnly"))
            {
                associateOnly = bundle.getBoolean("associateOnly");
            }
        }
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Reading the extras again here keeps username and associateOnly in step with the latest
        // intent.
        injectExtras_();
    }

    @Override
    public void onObsoleteProtocol()
    {
        // On the main thread the parent handler runs at once; from any other thread it is posted
        // to handler_ and runs later on the main looper, so the caller does not wait for it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onObsoleteProtocol();
        } else
        {
            handler_.post(new Runnable() {

                @Override
                public void run()
                {
                    CreateUserConnectFacebookActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String s)
    {
        // Same main-thread routing as onObsoleteProtocol; s is final so the posted runnable can
        // capture it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onMaintenanceMode(s);
        } else
        {
            handler_.post(new Runnable() {

                @Override
                public void run()
                {
                    CreateUserConnectFacebookActivity_.super.onMaintenanceMode(s);
                }

            });
        }
    }

    @Override
    public void onNetworkFailure()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onNetworkFailure();
        } else
        {
            handler_.post(new Runnable() {

                @Override
                public void run()
                {
                    CreateUserConnectFacebookActivity_.super.onNetworkFailure();
                }

            });
        }
    }

    @Override
    public void onLoginRetryError()
    {
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onLoginRetryError();
        } else
        {
            handler_.post(new Runnable() {

                @Override
                public void run()
                {
                    CreateUserConnectFacebookActivity_.super.onLoginRetryError();
                }

            });
        }
    }

    @Override
    public void showToast(final int i)
    {
        // Same routing; i is captured by the runnable when called off the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.showToast(i);
        } else
        {
            handler_.post(new Runnable() {

                @Override
                public void run()
                {
                    CreateUserConnectFacebookActivity_.super.showToast(i);
                }

            });
        }
    }

    @Override
    public void registerDevice()
    {
        // The parent's registerDevice body runs as a BackgroundExecutor task, so this call returns
        // at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    CreateUserConnectFacebookActivity_.super.registerDevice();
                }
                catch (Throwable throwable)
                {
                    // A throwable from the task is handed to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }

        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserConnectFacebookActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, CreateUserConnectFacebookActivity_.class);
        }

        @Override
        public void startForResult(int requestCode)
        {
            // When a support fragment is set, the fragment starts the activity and receives the
            // result; otherwise the base builder starts it from its context.
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            {
                super.startForResult(requestCode);
            }
        }

        public CreateUserConnectFacebookActivity_.IntentBuilder_ username(String value)
        {
            // Stored under "username", the key injectExtras_ reads back.
            return (CreateUserConnectFacebookActivity_.IntentBuilder_)super.extra("username", value);
        }

        public CreateUserConnectFacebookActivity_.IntentBuilder_ associateOnly(boolean value)
        {
            // Stored under "associateOnly", read back by injectExtras_ as a boolean.
            return (CreateUserConnectFacebookActivity_.IntentBuilder_)super.extra("associateOnly", value);
        }
    }
}
