/*
 * Stand-in for the Facebook Android SDK 3.x's com.facebook.AppEventsLogger (analytics; not rebuilt
 * here). It records nothing.
 */
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}
