/*
 * Stand-in for the Appboy SDK's in-app message manager under an obfuscated name (not rebuilt
 * here): a registers an activity, b unregisters it. The stand-in SDK has no in-app messages.
 */
package com.appboy.ui.d;

import android.app.Activity;

public class a_2 {
    private static final a_2 instance = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
