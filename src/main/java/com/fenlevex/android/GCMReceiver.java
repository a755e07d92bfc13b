package com.fenlevex.android;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * The manifest's GCM receiver. The stock receiver starts "<package>.GCMIntentService", a class the
 * app does not have; the service is GCMIntentService_.
 */
public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return GCMIntentService_.class.getName();
	}
}
