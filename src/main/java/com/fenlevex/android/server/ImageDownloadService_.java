/*
 * Runs ImageDownloadService as one instance per process: getInstance_ builds it on the application
 * context and hands it the shared HTTP client, download moves the cache check and fetch onto the
 * background executor, and deliver posts the result back through a main-looper handler, so
 * callbacks that touch views and the wanted map stay on the main thread.
 */
package com.fenlevex.android.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenlevex.android.view.LanguageDialog;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * One instance per process: downloads run on the background executor and their callbacks are
 * posted to the main thread.
 */
public final class ImageDownloadService_ extends ImageDownloadService {
    private Context context_;
    private static ImageDownloadService_ instance;
    /**
     * Bound to the main looper, so anything posted here runs on the main thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ImageDownloadService_(Context context) {
        context_ = context;
    }

    public static ImageDownloadService_ getInstance_(Context context) {
        if (instance == null) {
            // The current notifier is set aside while the instance is built and restored
            // afterwards, so building it registers with no view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the instance does not
            // hold on to an activity.
            instance = new ImageDownloadService_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    public static ImageDownloadService_ getInstance(Context context) {
        return getInstance_(context);
    }

    private void init_() {
        // The same client instance as other callers, so picture requests carry the login cookie
        // too.
        httpClient = ApacheHttpClient_.getInstance(context_);
    }

    @Override
    public void download(final String url, final LanguageDialog.Function<Downloader> callback, final boolean reload) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The parent's download does the cache check and fetch on this executor
                    // thread; its call to deliver lands in the override below, which posts back.
                    ImageDownloadService_.super.download(url, callback, reload);
                } catch (Throwable e) {
                    // Anything thrown is passed to the default handler, as an uncaught exception
                    // on this thread would be.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void deliver(final Downloader downloader, final LanguageDialog.Function<Downloader> callback) {
        // Returns at once; the callback runs later in the main loop.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ImageDownloadService_.super.deliver(downloader, callback);
            }
        });
    }
}
