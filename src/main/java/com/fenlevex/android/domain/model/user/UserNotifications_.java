/*
 * Lazily builds one shared UserNotifications bound to the application context. It fills the two
 * bean fields from their own shared instances and then starts polling.
 */
package com.fenlevex.android.domain.model.user;

import android.content.Context;

import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserNotifications_ extends UserNotifications {
    private Context appContext;
    private static UserNotifications_ instance;

    private UserNotifications_(Context context) {
        super(context);
        appContext = context;
    }

    public static UserNotifications_ getInstance(Context context) {
        if (instance == null) {
            // The current view-change notifier is set aside while the bean is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the shared instance keeps no activity alive.
            instance = new UserNotifications_(context.getApplicationContext());
            instance.injectDependencies();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    public static UserNotifications_ getInstance_(Context context) {
        return getInstance(context);
    }

    private void injectDependencies() {
        serverConnection = ServerConnection_.getInstance(appContext);
        userDatabase = UserDatabase_.getInstance(appContext);
        // This call comes last because initPolling reads userDatabase, which has to be set first.
        initPolling();
    }
}
