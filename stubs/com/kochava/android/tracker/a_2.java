/*
 * Stand-in for the Kochava tracker under an obfuscated name (analytics; not rebuilt here): built
 * from the app's settings, it records nothing. a(event, data) tracks an event, a() and b() start
 * and stop a session, c() ends the tracker.
 */
package com.kochava.android.tracker;

import android.content.Context;

import java.util.HashMap;

public class a_2 {

    public a_2(Context context, HashMap<String, String> settings) {
    }

    public void a(String event, String data) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
