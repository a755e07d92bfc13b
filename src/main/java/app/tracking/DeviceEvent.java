package app.tracking;

/**
 * The events a host app can log through {@link IolSession#logEvent(DeviceEvent, String, String)}.
 * Like {@link SessionEvent}, each constant is a fixed category and action pair.
 */
public enum DeviceEvent implements EventType {

    DeviceOrientationChanged("deviceOrientation", "changed"),
    ViewAppeared("view", "appeared");

    private final String category;

    private final String action;

    DeviceEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    @Override
    public String getAction() {
        return this.action;
    }
}
