/*
 * Stand-in for Google Play services' GooglePlayServicesUtil under an obfuscated name (not rebuilt
 * here): a is isGooglePlayServicesAvailable, and it answers 1 (SERVICE_MISSING), as this machine
 * has no Play services.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class g {
    private g() {
    }

    public static int a(Context context) {
        return 1;
    }
}
