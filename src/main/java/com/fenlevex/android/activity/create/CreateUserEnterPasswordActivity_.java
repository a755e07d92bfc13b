/*
 * Extends CreateUserEnterPasswordActivity with AndroidAnnotations wiring: it injects preferences,
 * system services and shared singletons, reads the intent extras, binds views and click handlers,
 * and moves some callbacks onto the right thread. The order is fixed. onCreate registers this
 * activity on its own view notifier and then injects fields. The superclass runs next. Only then
 * is the layout set, which fires onViewChanged; that binds the views and finally calls init().
 * IntentBuilder_ builds launch intents whose extra keys match the ones injectExtras_ reads.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public final class CreateUserEnterPasswordActivity_ extends CreateUserEnterPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier makes this instance's notifier the static current one, so
        // registerOnViewChangedListener inside init_ attaches to it. The old notifier is restored
        // once super.onCreate returns so that other instances are not affected. The layout is set
        // only after registration; otherwise notifyViewChanged would find no listener and
        // onViewChanged would never run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_create_user_enter_password);
    }

    private void init_(Bundle bundle)
    {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        inputMethodManager = (InputMethodManager)getSystemService("input_method");
        app = Fenlevex_.getInstance();
        store = FenlevexStore_.getInstance_(this);
        analytics = FenlevexAnalytics_.getInstance((Context) this);
        userNotifications = UserNotifications_.getInstance_(this);
        serverConnection = ServerConnection_.getInstance_((Context) this);
        userDatabase = UserDatabase_.getInstance_(this);
        clientStateHandler = ClientStateHandler_.getInstance_(this);
        // Extras are injected before super.onCreate, so the superclass already sees accessToken
        // and email.
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies after the superclass call, so onViewChanged always
     * looks up views in the newly set hierarchy.
     */
    public void setContentView(int i)
    {
        super.setContentView(i);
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

    public static CreateUserEnterPasswordActivity_.IntentBuilder_ intent(Context context)
    {
        return new CreateUserEnterPasswordActivity_.IntentBuilder_(context);
    }

    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // On API levels below 5, key code 4 (back) on its first press, with a repeat count of 0,
        // is routed to onBackPressed. The event still goes on to the superclass.
        if(SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyevent.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(i, keyevent);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // findViewById may return null here, and the fields simply keep that null. Click listeners
        // below are attached only when their view exists.
        menu = (BasicMenu)hasViews.findViewById(R.id.theMenu);
        password = (EditText)hasViews.findViewById(R.id.password);
        standardDialog = (StandardDialogHandler)hasViews.findViewById(R.id.dialog);
        View view = hasViews.findViewById(R.id.forgottenPassword);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    forgottenPassword();
                }
            });
        View view1 = hasViews.findViewById(R.id.layout_back_button);
        if(view1 != null)
            view1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    back();
                }
            });
        View view2 = hasViews.findViewById(R.id.login);
        if(view2 != null)
            view2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view)
                {
                    login();
                }
            });
        // init() runs last, after every view field and listener is in place.
        init();
    }

    private void injectExtras_()
    {
        // With no extras bundle nothing changes. A missing key leaves its field at its current
        // value and does not clear it.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("accessToken"))
                accessToken = bundle.getString("accessToken");
            if(bundle.containsKey("email"))
                email = bundle.getString("email");
        }
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-injecting on setIntent lets a new intent's accessToken and email replace the old
        // values.
        injectExtras_();
    }

    public void onMaintenanceMode(final String text)
    {
        // On the main thread the superclass handler runs at once. From any other thread it is
        // posted to the main-looper handler and this method returns without waiting for it to run.
        // The four methods below follow the same pattern.
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onMaintenanceMode(text);
            return;
        } else
        {
            handler_.post(new Runnable() {
                public void run()
                {
                    CreateUserEnterPasswordActivity_.super.onMaintenanceMode(text);
                }
            });
            return;
        }
    }

    public void onNetworkFailure()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onNetworkFailure();
            return;
        } else
        {
            handler_.post(new Runnable() {
                public void run()
                {
                    CreateUserEnterPasswordActivity_.super.onNetworkFailure();
                }
            });
            return;
        }
    }

    public void onLoginRetryError()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onLoginRetryError();
            return;
        } else
        {
            handler_.post(new Runnable() {
                public void run()
                {
                    CreateUserEnterPasswordActivity_.super.onLoginRetryError();
                }
            });
            return;
        }
    }

    public void onObsoleteProtocol()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.onObsoleteProtocol();
            return;
        } else
        {
            handler_.post(new Runnable() {
                public void run()
                {
                    CreateUserEnterPasswordActivity_.super.onObsoleteProtocol();
                }
            });
            return;
        }
    }

    /**
     * resid is final so the posted Runnable can capture it for the later main-thread call.
     */
    public void showToast(final int resid)
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
        {
            super.showToast(resid);
            return;
        } else
        {
            handler_.post(new Runnable() {
                public void run()
                {
                    CreateUserEnterPasswordActivity_.super.showToast(resid);
                }
            });
            return;
        }
    }

    public void registerDevice()
    {
        // super.registerDevice runs on BackgroundExecutor, not on the calling thread. A Throwable
        // from it goes to the default uncaught-exception handler and does not reach the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute()
            {
                try
                {
                    CreateUserEnterPasswordActivity_.super.registerDevice();
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The handler is built at construction on the main looper, so it exists before any callback
     * that posts to it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserEnterPasswordActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context)
        {
            super(context, com.fenlevex.android.activity.create.CreateUserEnterPasswordActivity_.class);
        }

        /**
         * When a support Fragment is held, the result intent is started through that fragment so
         * its onActivityResult gets the result. Otherwise the base builder starts it from the
         * context.
         */
        public void startForResult(int requestCode)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
                super.startForResult(requestCode);
        }

        /**
         * The "accessToken" and "email" keys must stay identical to those read in injectExtras_,
         * or the launched activity will not see the values.
         */
        public CreateUserEnterPasswordActivity_.IntentBuilder_ accessToken(String accessToken)
        {
            return super.extra("accessToken", accessToken);
        }

        public CreateUserEnterPasswordActivity_.IntentBuilder_ email(String email)
        {
            return super.extra("email", email);
        }

        private Fragment fragmentSupport_;
    }
}
