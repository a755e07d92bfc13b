/*
 * Stand-in for Google Analytics v2's com.google.analytics.tracking.android.Log (its logger; not
 * rebuilt here): writes each message to android.util.Log.
 */
package com.google.analytics.tracking.android;

public class Log {
    private static final String TAG = "GoogleAnalytics";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
}
