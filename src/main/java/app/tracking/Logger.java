/*
 * Routes the library's log output to the Android log under a fixed tag, writing only while the
 * session is enabled. Each level checks IolSession.isEnabled, so any of these calls made before
 * init throws from getInstance. The class also suppresses repeated permission warnings and formats
 * event messages.
 */
package app.tracking;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

final class Logger {

    /**
     * Holds every permission warning text already seen in this process, so each distinct text is
     * warned once; a text seen while logging is disabled still counts and is never printed later.
     */
    static private Set<String> loggedPermissionWarnings = new HashSet<String>();

    static void error(String msg) {
        Logger.error("INFOnline", msg);
    }

    static void warn(String msg) {
        Logger.warn("INFOnline", msg);
    }

    static void debug(String msg) {
        Logger.debug("INFOnline", msg);
    }

    static void info(String msg) {
        Logger.info("INFOnline", msg);
    }

    static void verbose(String msg) {
        Logger.verbose("INFOnline", msg);
    }

    static void error(String tag, String msg) {
        if (IolSession.isEnabled())
            Log.e(tag, msg);
    }

    static void warn(String tag, String msg) {
        if (IolSession.isEnabled())
            Log.w(tag, msg);
    }

    static void debug(String tag, String msg) {
        if (IolSession.isEnabled())
            Log.d(tag, msg);
    }

    static void info(String tag, String msg) {
        if (IolSession.isEnabled())
            Log.i(tag, msg);
    }

    static void verbose(String tag, String msg) {
        if (IolSession.isEnabled())
            Log.v(tag, msg);
    }

    static void logPermissionMissing(String permissionName, String forWhat) {
        String msg = String.format(
                "Permission '%s' is needed to %s", permissionName, forWhat);
        if(!Logger.loggedPermissionWarnings.contains(msg)) {
            Logger.loggedPermissionWarnings.add(msg);
            Logger.warn(msg);
        }
    }

    static void logEvent(LoggedEvent event) {
        String logMsg = String.format("Event logged: %s", event);
        Logger.info(logMsg);
    }

    static void logDisabledEvent(LoggedEvent event) {
        // Messages read as category.action, e.g. "application.start not logged because it is
        // disabled."
        String logMsg = String.format("%s.%s not logged because it is disabled.",
                event.getEventType().getCategory(),
                event.getEventType().getAction());
        Logger.info(logMsg);
    }


    static void logReceiverRegistration(Module receiver, boolean register) {
        // Registration messages go to DebugLog and skip the enabled check used by the other
        // methods here.
        if (register) {
            String logMsg = String.format("BroadcastReceiver (%s) has been registerd.", receiver.getClass().getSimpleName());
            DebugLog.log(logMsg);
        } else {
            String logMsg = String.format("BroadcastReceiver (%s) has been unregisterd.", receiver.getClass().getSimpleName());
            DebugLog.log(logMsg);
        }

    }
}
