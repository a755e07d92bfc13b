/*
 * Registers app activation with the Facebook SDK's AppEventsLogger on each activity resume,
 * passing the activity and the app name; other callbacks fall to AnalyticsAdapter.
 */
package com.fenlevex.android.analytics;

import android.app.Activity;

import com.facebook.AppEventsLogger;
import com.fenlevex.android.Fenlevex;

public class FacebookAnalytics extends AnalyticsAdapter {
    public FacebookAnalytics(Fenlevex fenlevex, boolean cleanInstall) {
        super(fenlevex, cleanInstall);
    }

    @Override
    public void onResume(Activity activity) {
        AppEventsLogger.activateApp(activity, fenlevex.getAppName());
    }
}
