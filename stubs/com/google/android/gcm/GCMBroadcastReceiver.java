/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver (push; not
 * rebuilt here), the receiver that an app's manifest declares for the GCM REGISTRATION and RECEIVE
 * broadcasts. It passes each one on to the app's GCMBaseIntentService subclass, the service that
 * the manifest declares.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GCMRegistrar.startService(context, new Intent(intent));
    }
}
