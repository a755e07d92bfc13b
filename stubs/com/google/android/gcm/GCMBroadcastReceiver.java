/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver (push; not
 * rebuilt here), the receiver that an app's manifest declares for the GCM REGISTRATION and RECEIVE
 * broadcasts. It passes each one on to the app's GCMBaseIntentService subclass, the service that
 * getGCMIntentServiceClassName names.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
    }

    /** The service the broadcasts go to: by default "<package>.GCMIntentService". */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
