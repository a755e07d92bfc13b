/*
 * Creates one process-wide ClientStateHandler on first request, wiring preferences, user database
 * and server connection from the application context, then loading saved states.
 */
package com.fenlevex.android.activity.game;

import android.content.Context;

import com.fenlevex.android.UserPref_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClientStateHandler_
    extends ClientStateHandler
{

    private Context context_;
    private static ClientStateHandler_ instance_;

    private ClientStateHandler_(Context context) {
        context_ = context;
    }

    public static ClientStateHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared during construction and restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the shared instance holds no activity.
            instance_ = new ClientStateHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        userPref = new UserPref_(context_);
        userDatabase = UserDatabase_.getInstance(context_);
        serverConnection = ServerConnection_.getInstance(context_);
        // Must run after userPref is assigned, since loading reads the saved JSON from it.
        loadClientStates();
    }

}
