package com.fenlevex.android.server;

import com.fenlevex.android.server.request.ResponseListener;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Task that carries one downloadConfig call's arguments to the thread that runs it.
 */
class ServerConfigDownloadService_$1 extends BackgroundExecutor.Task {
    final ServerConfigDownloadService_ service;
    final long roundModificationDate;
    final ResponseListener listener;

    ServerConfigDownloadService_$1(ServerConfigDownloadService_ serverConfigDownloadService_, String name, int priority, String tag, long l, ResponseListener responseListener) {
        super(name, priority, tag);
        this.service = serverConfigDownloadService_;
        this.roundModificationDate = l;
        this.listener = responseListener;
    }

    @Override
    public void execute() {
        try {
            // Goes through downloadConfigFromBase. Calling downloadConfig here would only queue
            // another task.
            this.service.downloadConfigFromBase(this.roundModificationDate, this.listener);
        } catch (Throwable th) {
            // Any failure, including Errors, goes to the default uncaught-exception handler
            // instead of ending here.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
