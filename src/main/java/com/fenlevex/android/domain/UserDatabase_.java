package com.fenlevex.android.domain;

import android.content.Context;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.model.DatabaseRepository_;
import com.fenlevex.android.server.ServerConfigDownloadService_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The one UserDatabase of the process. It holds the application context, so an activity passed in
 * is not kept alive.
 */
public final class UserDatabase_ extends UserDatabase {
    private Context context_;
    private static UserDatabase_ instance_;

    private UserDatabase_(Context context) {
        context_ = context;
    }

    /**
     * The instance is set before its beans are injected, so a bean that asks for it during the
     * injection gets this same instance.
     */
    public static UserDatabase_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserDatabase_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    public static UserDatabase_ getInstance(Context context) {
        return getInstance_(context);
    }

    private void init_() {
        prefs = new UserPref_(context_);
        context = context_;
        app = Fenlevex_.getInstance();
        serverConnection = ServerConnection_.getInstance(context_);
        database = DatabaseRepository_.getInstance_(context_);
        serverConfigService = ServerConfigDownloadService_.getInstance(context_);
        init();
    }
}
