package app.tracking;

import android.content.Context;

/**
 * The library's own lifecycle listener. This version has no collectors of its own, so it only
 * logs each call.
 */
final class InternalListener implements CollectorLifecycle {

    @Override
    public void start(Context ctx) {
        Logger.verbose("Collectors started.");
    }

    @Override
    public void stop(Context ctx) {
        Logger.verbose("Collectors stopped.");
    }

    @Override
    public void resume(Context ctx) {
        Logger.verbose("Collectors resumed.");
    }
}
