package com.fenlevex.android.server;

import android.content.Context;

/**
 * One instance per process, so every caller shares the cookie store and the connections.
 */
public final class ApacheHttpClient_ extends ApacheHttpClient {
    private static ApacheHttpClient_ instance;

    private ApacheHttpClient_() {
    }

    public static synchronized ApacheHttpClient_ getInstance(Context context) {
        if (instance == null) {
            instance = new ApacheHttpClient_();
        }
        return instance;
    }
}
