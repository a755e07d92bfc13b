/*
 * Stand-in for Google Analytics v2's com.google.analytics.tracking.android.EasyTracker (analytics;
 * not rebuilt here). It records nothing and hands out one Tracker that records nothing either.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private static final Tracker tracker = new Tracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return instance;
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public void setContext(Context context) {
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    public void dispatch() {
    }
}
