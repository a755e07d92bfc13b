package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * A module that listens to one broadcast action while it is enabled.
 */
abstract class ActionReceiver extends BroadcastReceiver implements Module {

    /**
     * The broadcast action this receiver is registered for.
     */
    abstract String getIntentAction();

    @Override
    public void enable(Context context) {
        context.registerReceiver(this, new IntentFilter(getIntentAction()));
    }

    @Override
    public void disable(Context context) {
        context.unregisterReceiver(this);
    }
}
