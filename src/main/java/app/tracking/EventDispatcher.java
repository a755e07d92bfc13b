/*
 * Single entry point that turns an event type into a LoggedEvent and queues it on the initialized
 * session. Orientation-change events are special-cased: the current orientation is read from the
 * app's resource configuration and attached as an extra JSON object. Every other type is queued
 * with only its two strings.
 */
package app.tracking;

import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

final class EventDispatcher {

    static void logEvent(EventType type) {
        logEvent(type, null, null);
    }

    static void logEvent(EventType type, String type2, String info) {
        // Example: DeviceOrientationChanged while the configuration reports landscape is queued
        // with {"orientation": 2}; an orientation value not matched here becomes Unknown, 0.
        if (type == DeviceEvent.DeviceOrientationChanged) {
            Configuration config = IolSession.getInstance().getContext().getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                EventDispatcher.logDeviceOrientation(DeviceEvent.DeviceOrientationChanged, Orientation.Landscape, type2, info);
            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                EventDispatcher.logDeviceOrientation(DeviceEvent.DeviceOrientationChanged, Orientation.Portrait, type2, info);
            } else if (config.orientation == Configuration.ORIENTATION_SQUARE) {
                EventDispatcher.logDeviceOrientation(DeviceEvent.DeviceOrientationChanged, Orientation.Square, type2, info);
            } else {
                EventDispatcher.logDeviceOrientation(DeviceEvent.DeviceOrientationChanged, Orientation.Unknown, type2, info);
            }
            // Without this return the orientation event would also be queued a second time,
            // without its extra data.
            return;
        }
        IolSession ses = IolSession.getInstance();
        ses.enqueueEvent(new LoggedEvent(type, type2, info));
    }


    static final void logDeviceOrientation(DeviceEvent type, Orientation orientation, String type2, String info) {
        // Only orientation events are accepted here; any other type is dropped without a log.
        if (type != DeviceEvent.DeviceOrientationChanged) {
            return;
        }

        JSONObject addInfo = new JSONObject();
        try {
            addInfo.put("orientation", orientation.getValue());
        } catch (JSONException e) {
            Logger.error(e+" when adding device orientation type to deviceOrientation.changed: "+e.getMessage());
        } catch (Exception e) {
            Logger.error(e+" when adding device orientation type to deviceOrientation.changed: "+e.getMessage());
        }
        // The event is queued even when adding the orientation failed, in that case with an empty
        // extra object.
        IolSession ses = IolSession.getInstance();
        ses.enqueueEvent(new LoggedEvent(type, type2, info, addInfo));
    }
}
