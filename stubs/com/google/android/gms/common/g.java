<<<<<<< HEAD
/*
 * Stand-in for Google Play services' GooglePlayServicesUtil under an obfuscated name (not rebuilt
 * here): a is isGooglePlayServicesAvailable, and it answers 1 (SERVICE_MISSING), as this machine
 * has no Play services.
 */
=======
>>>>>>> game
package com.google.android.gms.common;

import android.content.Context;

<<<<<<< HEAD
public final class g {
    private g() {
    }

=======
/**
 * Stand-in for Google Play services' availability check (GooglePlayServicesUtil, under the
 * obfuscated name the measurement library calls). This machine has no Play services.
 */
public final class g {

    /**
     * Answers 1, "service missing" (0 would be "available", 2 "update required").
     */
>>>>>>> game
    public static int a(Context context) {
        return 1;
    }
}
