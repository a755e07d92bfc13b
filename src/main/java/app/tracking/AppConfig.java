package app.tracking;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The library's configuration: where events go, how many are sent at once, how many are kept and
 * which events are logged. The server sends it; the last one received is cached under
 * filesDir/infonline, and the app ships a default as the raw resource infonline_lib_config.
 */
final class AppConfig {

    private static final String DEFAULT_CONFIG_NAME = "infonline_lib_config";

    /**
     * Used when not even the default can be read: it enables no event, so nothing is logged.
     */
    private static final String NOTHING_ENABLED =
            "{\"version\":0,\"eventUrl\":\"\",\"maxBulkEvents\":1,\"trimThreshold\":0,\"events\":[]}";

    private final JSONObject json;
    private final int version;
    private final String eventUrl;
    private final int maxBulkEvents;
    private final int trimThreshold;
    private final Set<String> enabledEvents = new HashSet<String>();

    /**
     * Every key is required, so a config that lacks one is refused with a JSONException.
     */
    private AppConfig(JSONObject json) throws JSONException {
        this.json = json;
        this.version = json.getInt("version");
        this.eventUrl = json.getString("eventUrl");
        this.maxBulkEvents = json.getInt("maxBulkEvents");
        this.trimThreshold = json.getInt("trimThreshold");
        JSONArray events = json.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            this.enabledEvents.add(events.getString(i));
        }
    }

    /**
     * An empty stream throws NoSuchElementException.
     */
    static AppConfig parse(InputStream in) throws JSONException, IOException {
        try {
            return new AppConfig(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } finally {
            in.close();
        }
    }

    /**
     * Throws FileNotFoundException when nothing has been cached yet.
     */
    static AppConfig loadCached(Context context) throws IOException, JSONException {
        return parse(new FileInputStream(cacheFile(context)));
    }

    static boolean defaultConfigExists(Context context) {
        return defaultConfigId(context) != 0;
    }

    static AppConfig loadDefault(Context context) {
        try {
            return parse(context.getResources().openRawResource(defaultConfigId(context)));
        } catch (Exception e) {
            Logger.error(e + " while reading the default config: " + e.getMessage());
        }
        try {
            return new AppConfig(new JSONObject(NOTHING_ENABLED));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The config in use without a download: the cached one, else the default.
     */
    static AppConfig loadCurrent(Context context) {
        try {
            return loadCached(context);
        } catch (Exception e) {
            return loadDefault(context);
        }
    }

    void save(Context context) {
        File file = cacheFile(context);
        file.getParentFile().mkdirs();
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            try {
                bufferedWriter.write(json.toString());
            } finally {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            Logger.error(e + " when caching the config: " + e.getMessage());
        }
    }

    int getVersion() {
        return version;
    }

    String getEventUrl() {
        return eventUrl;
    }

    int getMaxBulkEvents() {
        return maxBulkEvents;
    }

    int getTrimThreshold() {
        return trimThreshold;
    }

    boolean isEnabledFor(EventType type) {
        return enabledEvents.contains(type.getCategory() + "." + type.getAction());
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private static File cacheFile(Context context) {
        return new File(new File(context.getFilesDir(), "infonline"), "config");
    }

    /**
     * The default is looked up by name in the app's own resources, as a library without an R
     * class of its own does; 0 when the app has none.
     */
    private static int defaultConfigId(Context context) {
        return context.getResources().getIdentifier(DEFAULT_CONFIG_NAME, "raw", context.getPackageName());
    }
}
