/*
 * Wraps CreateUserEnterEmailActivity with the AndroidAnnotations runtime. On creation it fills the
 * injected fields. After each setContentView it looks up the views and wires their clicks, so the
 * parent's init() runs only once the views exist. While super.onCreate runs, its own notifier is
 * made current so that the listener registered in init_ attaches to it; the previous notifier is
 * put back before the layout is set. The accessToken extra is read from the launch intent and read
 * again on setIntent. Four server callbacks reach the parent on the main thread, posted through a
 * main-looper handler when called from another thread.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.activity.BasicMenu;
import com.fenlevex.android.activity.dialog.StandardDialogHandler;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateUserEnterEmailActivity_ extends CreateUserEnterEmailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier; every setContentView
     * fires it, and that is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this activity's notifier so that the registration in init_ attaches here, then
        // restores the old one so no other component is affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields and extras are already set before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Although the notifier has been restored by now, the overridden setContentView still
        // fires this activity's own notifier, so views bind here.
        setContentView(R.layout.activity_create_user_enter_email);
    }

    /**
     * Fills the preferences, the system service and the per-context singletons, then the intent
     * extras.
     */
    private void init_(Bundle savedInstanceState)
    {
        userPref = new UserPref_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = (InputMethodManager)getSystemService("input_method");
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance((Context)this);
        userNotifications = UserNotifications_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        serverConnection = ServerConnection_.getInstance((Context)this);
        injectExtras_();
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are bound again whenever the layout is
        // replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CreateUserEnterEmailActivity_.IntentBuilder_ intent(Context context)
    {
        return new CreateUserEnterEmailActivity_.IntentBuilder_(context);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On SDK below 5, a first, non-repeated press of key code 4 goes to onBackPressed before
        // the normal key handling.
        if(SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0)
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Views are assigned even when absent, but a listener is set only on a view that is found,
        // so a layout without one simply skips it.
        menu = (BasicMenu)hasViews.findViewById(R.id.theMenu);
        openTos = (TextView)hasViews.findViewById(R.id.termsOfService);
        standardDialog = (StandardDialogHandler)hasViews.findViewById(R.id.dialog);
        View view_btnEmailContinue = hasViews.findViewById(R.id.done);
        if(view_btnEmailContinue != null)
            view_btnEmailContinue.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    continueClicked();
                }

            }
);
        if(openTos != null)
            openTos.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    openTermsOfServiceEmail();
                }

            }
);
        View view_back = hasViews.findViewById(R.id.layout_back_button);
        if(view_back != null)
            view_back.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    back();
                }

            }
);
        // Runs last, after every view field and listener is in place.
        init();
    }

    private void injectExtras_()
    {
        Bundle extras_ = getIntent().getExtras();
        // Leaves accessToken unchanged when the intent has no extras or no accessToken key.
        if(extras_ != null && extras_.containsKey("accessToken"))
            accessToken = extras_.getString("accessToken");
    }

    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // Reads the extras again so that a new intent can update accessToken.
        injectExtras_();
    }

    public void onNetworkFailure()
    {
        // On the main thread the parent runs at once; from any other thread it is posted, so this
        // call returns before the handler runs.
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onNetworkFailure();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserEnterEmailActivity_.super.onNetworkFailure();
                }

            }
);
    }

    /**
     * The message is final so that the posted runnable can capture it.
     */
    public void onMaintenanceMode(final String message)
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onMaintenanceMode(message);
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserEnterEmailActivity_.super.onMaintenanceMode(message);
                }

            }
);
    }

    public void onObsoleteProtocol()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onObsoleteProtocol();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserEnterEmailActivity_.super.onObsoleteProtocol();
                }

            }
);
    }

    public void onLoginRetryError()
    {
        if(Thread.currentThread() == Looper.getMainLooper().getThread())
            super.onLoginRetryError();
        else
            handler_.post(new Runnable() {

                public void run()
                {
                    CreateUserEnterEmailActivity_.super.onLoginRetryError();
                }

            }
);
    }

    /**
     * Builds an intent aimed at this class; startForResult goes through the support fragment when
     * one is set, and through the builder's own start otherwise.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateUserEnterEmailActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, CreateUserEnterEmailActivity_.class);
        }

        public void startForResult(int requestCode)
        {
            if(fragmentSupport_ != null)
                fragmentSupport_.startActivityForResult(intent, requestCode);
            else
                super.startForResult(requestCode);
        }

        /**
         * Stores the token under the same key that injectExtras_ reads.
         */
        public CreateUserEnterEmailActivity_.IntentBuilder_ accessToken(String accessToken)
        {
            return super.extra("accessToken", accessToken);
        }
    }
}
