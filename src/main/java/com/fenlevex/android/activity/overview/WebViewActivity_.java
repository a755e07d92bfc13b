/*
 * Fills WebViewActivity's services and selector extra, binds the WebView and then runs init(),
 * which loads the chosen page. onCreate sets the fields before the superclass creates, then sets
 * the layout; the resulting view-changed notification assigns webView and calls init(). Failure
 * callbacks that arrive off the main thread are posted to it before the superclass handles them.
 * The nested builder stores the selector under the key that injectExtras_ reads.
 */
package com.fenlevex.android.activity.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.R;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.model.store.FenlevexStore_;
import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebViewActivity_
    extends WebViewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets this activity as its listener in init_ and triggers onViewChanged each time content is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used to move off-thread callbacks onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that init_'s registration lands on this activity's
        // notifier, and it is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls onViewChanged, so the page loads only after the layout exists
        // and webView is bound.
        setContentView(R.layout.activity_web_view);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // When no Facebook or Twitter selector is given, init() calls app.getTermsUrl(), so app
        // must be set here before the layout triggers init().
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(this);
        store = FenlevexStore_.getInstance(this);
        userNotifications = UserNotifications_.getInstance(this);
        analytics = FenlevexAnalytics_.getInstance(this);
        injectExtras_();
    }

    /**
     * Any later setContentView call notifies again, which binds webView again and loads the page
     * again.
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

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 a first back press is routed to onBackPressed, which closes the
        // screen. The key still goes on to super.onKeyDown.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init() uses webView directly, so the layout must contain R.id.webView for the page to
        // load.
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, selector keeps its value; a null selector makes getUrl fall back to
            // the terms page.
            if (extras_.containsKey("selector")) {
                selector = ((WebViewActivity.Selector) extras_.getSerializable("selector"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Picks up the selector from a new Intent; the page already loaded is not reloaded here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onNetworkFailure() {
        // Runs the superclass directly on the main thread; otherwise it posts the call there to
        // run later. The three callbacks below use the same dispatch.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.onNetworkFailure();
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    WebViewActivity_.super.onNetworkFailure();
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
                    WebViewActivity_.super.onLoginRetryError();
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
                    WebViewActivity_.super.onObsoleteProtocol();
                }

            });
        }
    }

    @Override
    public void onMaintenanceMode(final String maintenanceMessage) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The maintenance message reaches the superclass unchanged on either path.
            super.onMaintenanceMode(maintenanceMessage);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    WebViewActivity_.super.onMaintenanceMode(maintenanceMessage);
                }

            });
        }
    }

    /**
     * Targets WebViewActivity_, so the started screen gets the selector injected and the page
     * loaded.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebViewActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        /**
         * Key "selector" must match the one injectExtras_ reads; the enum travels as a
         * Serializable.
         */
        public WebViewActivity_.IntentBuilder_ selector(WebViewActivity.Selector selector) {
            return super.extra("selector", selector);
        }

    }

}
