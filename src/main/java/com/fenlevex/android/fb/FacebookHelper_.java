/*
 * Wires a FacebookHelper to its collaborators: the constructor stores the context, then fetches
 * the app instance and the analytics, server connection and user database singletons into the
 * inherited fields.
 */
package com.fenlevex.android.fb;

import android.content.Context;

import com.fenlevex.android.Fenlevex_;
import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.domain.UserDatabase_;
import com.fenlevex.android.server.ServerConnection_;

public final class FacebookHelper_
    extends FacebookHelper
{

    private Context context;

    private FacebookHelper_(Context context) {
        super(context);
        // The context must be stored before injectDependencies runs, because every getInstance
        // call there receives it.
        this.context = context;
        injectDependencies();
    }

    public static FacebookHelper_ create(Context context) {
        return new FacebookHelper_(context);
    }

    private void injectDependencies() {
        app = Fenlevex_.getInstance();
        analytics = FenlevexAnalytics_.getInstance(context);
        serverConnection = ServerConnection_.getInstance(context);
        userDatabase = UserDatabase_.getInstance(context);
        // registerHook runs last, after all four inherited fields are assigned, so anything it
        // reads from them is already set.
        registerHook();
    }

}
