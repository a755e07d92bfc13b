/*
 * Wraps an integer network type value so that each value maps to one shared instance, letting
 * callers compare types with == and !=. fromValue returns the two fixed constants for -1 and
 * Integer.MIN_VALUE, and otherwise creates an instance on first use and caches it.
 */
package app.tracking;

import android.util.SparseArray;

final class ConnectionType {
    static ConnectionType UNKNOWN = new ConnectionType(Integer.MIN_VALUE);
    static ConnectionType DISCONNECTED = new ConnectionType(-1);

    private final static SparseArray<ConnectionType> typeCache = new SparseArray<ConnectionType>();

    static ConnectionType fromValue(int value) {
        if (value == -1) {
            return DISCONNECTED;
        } else if (value == Integer.MIN_VALUE) {
            return UNKNOWN;
        } else {
            // Example: fromValue(1) called twice returns the same object, so
            // ConnectivityReceiver's reference comparison sees no change.
            ConnectionType existing = typeCache.get(value);
            if (existing == null) {
                ConnectionType created = new ConnectionType(value);
                typeCache.put(value, created);
                return created;
            }
            return existing;
        }
    }

    private final int value;

    private ConnectionType(int value) {
        this.value = value;
    }

    /**
     * Returns the type value of this connection.
     *
     * @see android.net.NetworkInfo#getType()
     */
    public int getValue() {
        return this.value;
    }


}
