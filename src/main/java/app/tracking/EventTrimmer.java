package app.tracking;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps at most threshold events: when more are pending, the oldest ones (at the front) are
 * dropped.
 */
final class EventTrimmer {

    static JSONArray trim(JSONArray events, int threshold) {
        if (events.length() <= threshold) {
            return events;
        }
        JSONArray kept = new JSONArray();
        try {
            for (int i = events.length() - threshold; i < events.length(); i++) {
                kept.put(events.get(i));
            }
        } catch (JSONException e) {
            Logger.error(e + " when trimming events: " + e.getMessage());
        }
        return kept;
    }
}
