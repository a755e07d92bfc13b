/*
 * Keeps one process-wide ServerConnection, fills in its dependencies from the application context,
 * and controls which threads run its callbacks and requests. Requests are queued on a background
 * executor under one serial name, so they run one at a time in order. The three notify methods
 * reach the base implementation on the main thread: called there they run directly, called
 * elsewhere they post to a main-looper Handler and return without waiting.
 */
package com.fenlevex.android.server;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdevio.fenlevex.protocol.response.FailedResponseDTO;
import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.server.request.Request;
import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.springframework.http.HttpStatus;

public final class ServerConnection_ extends ServerConnection {
    private Context appContext;
    private static ServerConnection_ instance;
    /**
     * Bound to the main looper regardless of which thread calls getInstance.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ServerConnection_(Context context) {
        appContext = context;
    }

    public static ServerConnection_ getInstance(Context context) {
        if (instance == null) {
            // The active notifier is set to null during construction and restored afterward, so
            // building the singleton leaves any outside notifier unchanged.
            OnViewChangedNotifier contextHolder = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            instance = new ServerConnection_(context.getApplicationContext());
            instance.notifyNetworkFailure();
            OnViewChangedNotifier.replaceNotifier(contextHolder);
        }
        return instance;
    }

    /**
     * Delegates to getInstance, so both return the same single instance.
     */
    public static ServerConnection_ getInstance_(Context context) {
        return getInstance(context);
    }

    /**
     * Assigns every dependency first and then registers the connectivity receiver and initialises
     * the REST client, so the fields are set when those two calls run.
     */
    private void notifyNetworkFailure() {
        userPref = new UserPref_(appContext);
        // "activity" is the value of Context.ACTIVITY_SERVICE, so this returns the
        // ActivityManager.
        activityManager = (ActivityManager) appContext.getSystemService("activity");
        app = Fenlevex_.getInstance();
        // A new FenlevexClient_ per connection, while the other dependencies come from shared
        // getInstance calls.
        fenlevexClient = new FenlevexClient_(appContext);
        context = appContext;
        imageDownloadService = ImageDownloadService_.getInstance(appContext);
        httpClient = ApacheHttpClient_.getInstance(appContext);
        analytics = FenlevexAnalytics_.getInstance(appContext);
        registerConnectivityReceiver();
        initRestClient();
    }

    @Override
    public void notifyServerConnectionListeners(final ServerConnection.FenlevexErrorCode notificationEventType, final FailedResponseDTO failedResponse) {
        // A call already on the main thread runs synchronously, in order with the caller's code,
        // instead of being deferred.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyServerConnectionListeners(notificationEventType, failedResponse);
            return;
        }
        // The base method runs later, after the main thread finishes its current work.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyServerConnectionListenersFromBase(notificationEventType, failedResponse);
            }
        });
    }

    @Override
    public <D> void notifySuccess(final ResponseListener<D> listener, final D result) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifySuccess(listener, result);
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifySuccessFromBase(listener, result);
            }
        });
    }

    @Override
    public void notifyFailed(final ResponseListener<?> listener, final FailedResponseDTO failedResponse, final HttpStatus throwable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyFailed(listener, failedResponse, throwable);
            return;
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyFailedFromBase(listener, failedResponse, throwable);
            }
        });
    }

    @Override
    public <D> void executeRequest(final Request<D> request, final ResponseListener<D> listener) {
        // Tasks sharing this serial name run one after another in submission order, so
        // executeRequest returns at once and queued requests do not overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "singleThreadExecutor") {
            @Override
            public void execute() {
                try {
                    executeRequestFromBase(request, listener);
                } catch (Throwable th) {
                    // Any Throwable from the request goes to the default uncaught exception
                    // handler rather than being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    // Base implementations, called from the runnables posted to the main thread
    void notifyServerConnectionListenersFromBase(ServerConnection.FenlevexErrorCode notificationEventType, FailedResponseDTO failedResponse) {
        super.notifyServerConnectionListeners(notificationEventType, failedResponse);
    }

    void notifyFailedFromBase(ResponseListener listener, FailedResponseDTO failedResponse, HttpStatus throwable) {
        super.notifyFailed(listener, failedResponse, throwable);
    }

    <D> void notifySuccessFromBase(ResponseListener<D> listener, D result) {
        super.notifySuccess(listener, result);
    }

    <D> void executeRequestFromBase(Request<D> request, ResponseListener<D> listener) {
        // Reached only from the background task, so the base request runs off the main thread and
        // its notify calls are sent back to the main thread by the overrides above.
        super.executeRequest(request, listener);
    }
}
