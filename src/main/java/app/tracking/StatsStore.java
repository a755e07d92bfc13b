/*
 * Persists library statistics as one JSON object in a file under the app's files directory. load
 * reads and parses the whole file and falls back to an empty object when the file is missing or
 * unreadable. addDroppedEvents updates the in-memory object and rewrites the file right away. The
 * context is kept so later saves know where to write.
 */
package app.tracking;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class StatsStore {
    private final Context context;
    private final JSONObject stats;

    private StatsStore(Context context, JSONObject stats) {
        this.context = context;
        this.stats = stats;
    }

    long getOverallDroppedEvents() {
        // A missing value reads as 0, so a fresh store starts counting from zero.
        return stats.optLong("overallDroppedEvents", 0);
    }

    void addDroppedEvents(long count) {
        Logger.debug("INFOnline", "Add "+count+" dropped events");
        long overallDropped = this.getOverallDroppedEvents();
        // Example: a stored total of 5 with count 3 puts back 8, and the whole object is then
        // written to disk.
        overallDropped += count;

        try {
            stats.put("overallDroppedEvents", overallDropped);
        } catch (JSONException e) {
            Logger.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        }
        StatsStore.saveStats(context, this.stats);
    }

    private static void saveStats(Context context, JSONObject stats) {
        File storageDir = new File(context.getFilesDir(), "infonline");
        if (!storageDir.exists())
            storageDir.mkdirs();

        try {
            // FileWriter replaces the file's contents, so each save writes the complete object
            // rather than appending.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(new File(storageDir, "9373037302820")));
            try {
                bufferedWriter.write(stats.toString());
                bufferedWriter.flush();
            } finally {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            Logger.error(e+" when writing iol stats: "+e.getMessage());
        } catch (Exception e) {
            Logger.error(e+" when writing iol stats: "+e.getMessage());
        }
    }

    static StatsStore load(Context context) {
        File storageDir = new File(context.getFilesDir(), "infonline");
        Scanner scanner = null;
        try {
            FileInputStream fis = new FileInputStream(new File(storageDir, "9373037302820"));

            scanner = new Scanner(fis);
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // file as one token; an empty file makes next() throw, which the generic catch logs.
            String statsString = scanner.useDelimiter("\\A").next();

            JSONTokener tokener = new JSONTokener(statsString);
            // A file holding anything other than a JSON object fails this cast and is handled like
            // a parse error.
            JSONObject stats = (JSONObject) tokener.nextValue();
            return new StatsStore(context, stats);
        } catch (FileNotFoundException e) {
            // ignore
        } catch (JSONException e) {
            Logger.error(e+" when reading iol stats: "+e.getMessage());
        } catch (Exception e) {
            Logger.error(e+" when reading iol stats: "+e.getMessage());
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        // Every failure path, including a missing file, ends here with empty stats.
        return new StatsStore(context, new JSONObject());
    }
}
