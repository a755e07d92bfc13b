/*
 * Stand-in for the Adjust SDK 3.x's com.adjust.sdk.Adjust (analytics; not rebuilt here). It records
 * nothing.
 */
package com.adjust.sdk;

import android.app.Activity;

import java.util.Map;

public class Adjust {

    public static void trackEvent(String eventToken, Map<String, String> parameters) {
    }

    public static void trackRevenue(double amountInCents, String eventToken, Map<String, String> parameters) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }

    public static void setEnabled(Boolean enabled) {
    }
}
