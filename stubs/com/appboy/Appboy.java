/*
 * Stand-in for the Appboy SDK's com.appboy.Appboy (analytics and push; not rebuilt here), under
 * the real name that the push service uses. Push registration goes to Appboy's servers, so it
 * records nothing.
 */
package com.appboy;

import android.content.Context;

public class Appboy {
    private static final Appboy instance = new Appboy();

    private Appboy() {
    }

    public static Appboy getInstance(Context context) {
        return instance;
    }

    public void registerAppboyPushMessages(String registrationId) {
    }

    public void unregisterAppboyPushMessages() {
    }
}
