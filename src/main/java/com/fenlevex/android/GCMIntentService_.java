/*
 * Fills the parent service's fields in onCreate before calling super.onCreate, so the parent's
 * callbacks find them set, and offers an intent builder for starting this service.
 */
package com.fenlevex.android;

import android.app.NotificationManager;
import android.content.Context;

import com.fenlevex.android.domain.model.user.UserNotifications_;
import com.fenlevex.android.server.ServerConnection_;

 public final class GCMIntentService_
    extends GCMIntentService
{

    @Override
    public void onCreate() {
        // Injection must run before super.onCreate so that no base-service callback sees null
        // fields.
        injectDependencies();
        super.onCreate();
    }

    private void injectDependencies() {
        userPref = new UserPref_(this);
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        notificationManager = (NotificationManager) getSystemService("notification");
        app = Fenlevex_.getInstance();
        userNotifications = UserNotifications_.getInstance(this);
        serverConnection = ServerConnection_.getInstance(this);
    }

    /**
     * Builds intents aimed at GCMIntentService_, the class that performs the injection.
     */
    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ServiceIntentBuilder<GCMIntentService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, GCMIntentService_.class);
        }

    }
}
