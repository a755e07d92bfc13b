package app.tracking;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

/**
 * Posts one batch of events to the event URL of the session's config, on its own thread. The
 * result goes back to the worker: on success the backup of the batch is deleted, otherwise the
 * batch is put back in front of the pending events.
 */
final class EventSender implements Runnable {

    private final Context context;
    private final JSONArray events;

    EventSender(Context context, JSONArray events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public void run() {
        IolSession session = IolSession.getInstance();
        boolean sent = false;
        try {
            String body = new ConfigRequestBuilder(context).addApplication().addClient().addLibrary()
                    .addStats().addEvents(events).build().toString();
            HttpURLConnection conn = (HttpURLConnection) new URL(session.config.getEventUrl()).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-type", "application/json");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body.getBytes("UTF-8"));
                } finally {
                    os.close();
                }

                int status = conn.getResponseCode();
                Logger.debug("HTTP status code: " + status);
                sent = status >= 200 && status < 300;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Logger.error(e + " while sending events: " + e.getMessage());
        }
        if (sent) {
            Logger.info(events.length() + " events sent.");
            session.saveEvents();
        } else {
            Logger.warn("Sending events failed. They are sent again later.");
            session.clearEvents();
        }
    }
}
