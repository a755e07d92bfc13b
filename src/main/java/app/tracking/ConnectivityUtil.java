/*
 * Reads the active network's state through ConnectivityManager using the initialized session's
 * context, so both methods throw via getInstance before init. Each first checks
 * ACCESS_NETWORK_STATE. When that permission is denied, it logs a warning, once per distinct
 * message, and returns a fixed answer instead of querying: UNKNOWN for the type and true for
 * connectivity.
 */
package app.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityUtil {

    /**
     * Returns the current type of the network connection. If the connection is not available for
     * some reason, <code>ConnectionType.DISCONNECTED</code> is returned; without the network state
     * permission, <code>ConnectionType.UNKNOWN</code> is returned.
     */
    static final ConnectionType getConnectionType() {
        IolSession ses = IolSession.getInstance();
        Context context = ses.getContext();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String permission = Manifest.permission.ACCESS_NETWORK_STATE;
        // getActiveNetworkInfo requires this permission, so the check comes before any query.
        if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_DENIED) {
            Logger.logPermissionMissing(permission,
                    "retrieve the type of the current connection.");
            return ConnectionType.UNKNOWN;
        } else {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as DISCONNECTED; otherwise the
            // platform type value goes through fromValue so equal types share one instance.
            if (netInfo == null || !netInfo.isConnected())
                return ConnectionType.DISCONNECTED;
            else
                return ConnectionType.fromValue(netInfo.getType());
        }
    }

    /**
     * Whether the device is connected to the network. Returns true if the network state
     * permission is missing.
     */
    static final boolean isConnected() {
        IolSession ses = IolSession.getInstance();
        Context context = ses.getContext();
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        String permission = Manifest.permission.ACCESS_NETWORK_STATE;
        if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_DENIED) {
            Logger.logPermissionMissing(permission,
                    "retrieve the connectivity of the active connection.");
            return true;
        } else {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan  .getActiveNetworkInfo();
            // Uses the same null and isConnected test as getConnectionType, so while the
            // permission is granted both methods agree on whether an active connected network
            // exists.
            return (netInfo != null && netInfo.isConnected()) ? true : false;
        }
    }
}
