package app.tracking;

/**
 * Holds the addDeviceIdToRequest flag given to {@link IolSession#init}; DeviceInfo reads it when
 * it collects the identifiers.
 */
final class DeviceIdPolicy {

    private static volatile boolean enabled = false;

    static void apply(boolean addDeviceIdToRequest) {
        DeviceIdPolicy.enabled = addDeviceIdToRequest;
    }

    static boolean isEnabled() {
        return DeviceIdPolicy.enabled;
    }
}
