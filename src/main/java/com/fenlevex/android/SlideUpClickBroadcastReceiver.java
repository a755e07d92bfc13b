package com.fenlevex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Receives the click on an in-app message that slid up, and hands it to the screen that set
 * clickListener (the games list, while it is in front).
 */
public class SlideUpClickBroadcastReceiver extends BroadcastReceiver {

    /**
     * Null while no screen wants the clicks; the click is then dropped.
     */
    public static View.OnClickListener clickListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        View.OnClickListener listener = clickListener;
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
