/*
 * Stand-in for the GCM client library's GCMRegistrar under an obfuscated name (push; not rebuilt
 * here): c is unregister, handed on to the stand-in GCMRegistrar.
 */
package com.google.android.gcm;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void c(Context context) {
        GCMRegistrar.unregister(context);
    }
}
