package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check (GooglePlayServicesUtil, under the
 * obfuscated name the measurement library calls). This machine has no Play services.
 */
public final class g {

    /**
     * Answers 1, "service missing" (0 would be "available", 2 "update required").
     */
    public static int a(Context context) {
        return 1;
    }
}
