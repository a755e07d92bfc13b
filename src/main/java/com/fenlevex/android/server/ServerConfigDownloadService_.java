/*
 * Keeps one process-wide ServerConfigDownloadService, sets its context and HTTP client from the
 * application context, and moves downloadConfig onto a background executor. Because the base
 * refresh calls downloadConfig, on this instance refresh returns before the download finishes and
 * the listener runs on the background thread.
 */
package com.fenlevex.android.server;

import android.content.Context;

import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ServerConfigDownloadService_ extends ServerConfigDownloadService {
    private Context appContext;
    private static ServerConfigDownloadService_ instance;

    private ServerConfigDownloadService_(Context context) {
        appContext = context;
    }

    public static ServerConfigDownloadService_ getInstance(Context context) {
        if (instance == null) {
            // The active notifier is set to null while the instance is built and restored after,
            // leaving any outside notifier as it was.
            OnViewChangedNotifier contextHolder = OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            // Holding the application context keeps a passed-in Activity from being held by the
            // shared instance.
            instance = new ServerConfigDownloadService_(context.getApplicationContext());
            instance.applyTimeouts();
            OnViewChangedNotifier.replaceNotifier(contextHolder);
        }
        return instance;
    }

    /**
     * Separate from the base class's private applyTimeouts, which still sets the timeouts on each
     * refresh.
     */
    private void applyTimeouts() {
        context = appContext;
        httpClient = ApacheHttpClient_.getInstance(appContext);
    }

    @Override
    public void downloadConfig(final long roundModificationDate, final ResponseListener<Void> listener) {
        // Wraps the arguments in a task and passes it to BackgroundExecutor. This returns without waiting for
        // the download.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    downloadConfigFromBase(roundModificationDate, listener);
                } catch (Throwable th) {
                    // Errors from the download go to the default uncaught exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    // Runs the base implementation; called from the background task
    void downloadConfigFromBase(long roundModificationDate, ResponseListener listener) {
        super.downloadConfig(roundModificationDate, listener);
    }
}
