/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (not rebuilt here):
 * isGooglePlayServicesAvailable answers 1 (SERVICE_MISSING), as this machine has no Play services.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
