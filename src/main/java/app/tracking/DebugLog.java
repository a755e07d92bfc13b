package app.tracking;

import android.util.Log;

/**
 * The library's own trace output. Unlike {@link Logger}, it writes whether or not the session is
 * enabled, so it also works before init.
 */
final class DebugLog {

    private static final String TAG = "INFOnline";

    static void debug(String msg) {
        Log.d(TAG, msg);
    }

    static void log(String msg) {
        Log.i(TAG, msg);
    }

    static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
