/*
 * Builds one shared InvitationHelper per process, created on first request and wired to the
 * analytics and server-connection singletons.
 */
package com.fenlevex.android.domain.model.invitation;

import android.content.Context;

import com.fenlevex.android.analytics.FenlevexAnalytics_;
import com.fenlevex.android.server.ServerConnection_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvitationHelper_
    extends InvitationHelper
{

    private static InvitationHelper_ instance_;
    private Context context_;

    private InvitationHelper_(Context context) {
        context_ = context;
    }

    public static InvitationHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detach the current view notifier while the singleton is built
            OnViewChangedNotifier previousScope_ = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context stops the shared instance from holding the caller's
            // context.
            instance_ = new InvitationHelper_(context.getApplicationContext());
            instance_.injectDependencies();
            // Restoring the saved notifier lets the caller's view scope carry on after
            // construction.
            OnViewChangedNotifier.replaceNotifier(previousScope_);
        }
        return instance_;
    }

    public static InvitationHelper_ getInstance(Context context) {
        return getInstance_(context);
    }

    private void injectDependencies() {
        analytics = FenlevexAnalytics_.getInstance(context_);
        serverConnection = ServerConnection_.getInstance(context_);
    }

}
