package app.tracking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event as it is queued: its type, the two free strings the caller gave, optional extra data
 * and the time it was logged (in seconds since the epoch).
 */
final class LoggedEvent {

    private final EventType eventType;
    private final String type2;
    private final String info;
    private final JSONObject addInfo;
    private final long createdAt;

    LoggedEvent(EventType eventType, String type2, String info) {
        this(eventType, type2, info, null);
    }

    LoggedEvent(EventType eventType, String type2, String info, JSONObject addInfo) {
        this.eventType = eventType;
        this.type2 = type2;
        this.info = info;
        this.addInfo = addInfo;
        this.createdAt = System.currentTimeMillis() / 1000;
    }

    EventType getEventType() {
        return this.eventType;
    }

    /**
     * The form in which the event is queued, archived and sent. Absent strings are left out.
     */
    JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            data.put("category", eventType.getCategory());
            data.put("action", eventType.getAction());
            data.putOpt("type2", type2);
            data.putOpt("info", info);
            data.putOpt("addInfo", addInfo);
            data.put("createdAt", createdAt);
        } catch (JSONException e) {
            Logger.error(e + " when building event data: " + e.getMessage());
        }
        return data;
    }

    @Override
    public String toString() {
        return getData().toString();
    }
}
