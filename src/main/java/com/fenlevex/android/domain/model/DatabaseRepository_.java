/*
 * Lazily builds one shared DatabaseRepository bound to the application context and runs its
 * initialization.
 */
package com.fenlevex.android.domain.model;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DatabaseRepository_ extends DatabaseRepository {
    private Context appContext;
    private static DatabaseRepository_ instance_;

    private DatabaseRepository_(Context context) {
        appContext = context;
    }

    public static DatabaseRepository_ getInstance_(Context context) {
        // Only the first call creates the instance, and the contexts of later calls are ignored.
        // The notifier is cleared while the instance is built and the previous one is restored
        // afterwards.
        if (instance_ == null) {
            OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DatabaseRepository_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance_;
    }

    public static DatabaseRepository_ getInstance(Context context) {
        return getInstance_(context);
    }

    private void init_() {
        // Sets the context before init runs, because init needs it to obtain the helper.
        context = appContext;
        init();
    }
}
