/*
 * Turns connectivity broadcasts into session events by comparing each broadcast with the state it
 * recorded last. The first broadcast only records a baseline of connected flag and connection
 * type. Later broadcasts log established or lost when the connected flag flips. They log
 * switchedInterface when the type changes to anything other than disconnected.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

final class ConnectivityReceiver extends ActionReceiver {

    private boolean firstReceive = true;
    private boolean connected = false;
    private ConnectionType connectionType = ConnectionType.UNKNOWN;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast counts as connected unless it carries EXTRA_NO_CONNECTIVITY.
        boolean connected = true;
        Bundle b = intent.getExtras();
        if (b != null && b.containsKey(ConnectivityManager.EXTRA_NO_CONNECTIVITY))
            connected = false;

        if (this.firstReceive) {
            this.firstReceive = false;
            this.connected = connected;
            this.connectionType = ConnectivityUtil.getConnectionType();
        } else {
            if (connected != this.connected) {
                if (connected)
                    EventDispatcher.logEvent(SessionEvent.InternetConnectionEstablished);
                else
                    EventDispatcher.logEvent(SessionEvent.InternetConnectionLost);
                this.connected = connected;
            }

            ConnectionType newType = ConnectivityUtil.getConnectionType();
            // DISCONNECTED is never stored, so the previous type survives a drop. Wifi, then lost,
            // then wifi again logs lost and established but no switch. A handover from wifi to
            // mobile logs a switch.
            if (newType != this.connectionType && newType != ConnectionType.DISCONNECTED) {
                EventDispatcher.logEvent(SessionEvent.InternetConnectionSwitchedInterface);
                this.connectionType = newType;
            }
        }
    }

    @Override
    String getIntentAction() {
        return ConnectivityManager.CONNECTIVITY_ACTION;
    }
}
