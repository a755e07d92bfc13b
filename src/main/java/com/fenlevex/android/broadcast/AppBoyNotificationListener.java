/*
 * Handles broadcast intents whose actions are built from the app's package name. A pushed-message
 * receipt is only logged. An opened notification records its campaign id with analytics and brings
 * the main activity forward. Any other action is logged and ignored.
 */
package com.fenlevex.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlevex.android.Fenlevex;
import com.fenlevex.android.analytics.FenlevexAnalytics;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EReceiver;

@EReceiver
public class AppBoyNotificationListener extends BroadcastReceiver {

    private static final String TAG = AppBoyNotificationListener.class.getCanonicalName();

    @App
    Fenlevex fenlevex;

    @Bean
    FenlevexAnalytics analytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package named com.example, this gives "com.example.intent.APPBOY_PUSH_RECEIVED".
        String pushReceivedAction = context.getPackageName() + ".intent.APPBOY_PUSH_RECEIVED";
        String notificationOpenedAction = context.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED";

        String action = intent.getAction();

        Log.d(TAG, String.format("Received intent with action %s", action));

        if (pushReceivedAction.equals(action)) {
            Log.d(TAG, "Received push notification.");
        } else if (notificationOpenedAction.equals(action)) {
            // getStringExtra returns null when the intent carries no "cid" extra, and that null is
            // passed on to analytics.
            String campaignId =  intent.getStringExtra("cid");
            Log.d(TAG, "Received push notification clicked. Starting app!");
            analytics.trackRegistration(campaignId);
            launchMainActivity(context);

        } else {
            Log.d(TAG, String.format("Ignoring intent with unsupported action %s", action));
        }
    }

    private void launchMainActivity(Context context) {
        Class<?> mainActivity = fenlevex.getMainActivityClass();
        Intent mainActivityIntent = new Intent(context, mainActivity);
        // NEW_TASK is needed because the start comes from a receiver's context rather than an
        // activity. CLEAR_TOP with SINGLE_TOP reuses a running main activity instead of stacking a
        // new copy.
        mainActivityIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainActivityIntent);
    }
}
