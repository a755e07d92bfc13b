/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (push; not rebuilt
 * here). There is no Google service: register hands out a new registration id at once and
 * starts the app's GCMBaseIntentService subclass (the service its manifest declares) with the
 * REGISTRATION intent that the service would send; unregister does the same with an
 * "unregistered" one. The service stores the id when it handles the intent, and
 * getRegistrationId reads it back ("" before that).
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public final class GCMRegistrar {
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private GCMRegistrar() {
    }

    /** The device always has GCM here. */
    public static void checkDevice(Context context) {
    }

    /** The manifest is not checked here. */
    public static void checkManifest(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(EXTRA_REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        startService(context, new Intent(ACTION_REGISTRATION)
                .putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString()));
    }

    public static void unregister(Context context) {
        startService(context, new Intent(ACTION_REGISTRATION)
                .putExtra(EXTRA_UNREGISTERED, context.getPackageName()));
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(EXTRA_REGISTRATION_ID, registrationId).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    /**
     * Starts the service that the app's manifest declares as a GCMBaseIntentService subclass; an
     * app that declares none gets nothing, as no GCM intent could reach it.
     */
    static void startService(Context context, Intent intent) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (packageInfo.services == null) {
            return;
        }
        for (ServiceInfo service : packageInfo.services) {
            if (isGcmService(context, service.name)) {
                context.startService(intent.setClassName(context, service.name));
                return;
            }
        }
    }

    private static boolean isGcmService(Context context, String className) {
        try {
            return GCMBaseIntentService.class.isAssignableFrom(Class.forName(className, false, context.getClassLoader()));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
