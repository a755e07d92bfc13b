package app.tracking;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Keeps two event lists as JSON files under filesDir/infonline: the archive (the pending events
 * when the app went to the background) and the backup (the batch that is being sent).
 */
final class LocalStorage {
    private final File archiveFile;
    private final File backupFile;

    LocalStorage(Context context) {
        File storageDir = new File(context.getFilesDir(), "infonline");
        this.archiveFile = new File(storageDir, "events");
        this.backupFile = new File(storageDir, "backup");
    }

    void archive(JSONArray events) {
        write(archiveFile, events);
    }

    /**
     * Returns the archived events, or an empty array when there are none. The archive is kept.
     */
    JSONArray unarchive() {
        return read(archiveFile);
    }

    void backup(JSONArray events) {
        write(backupFile, events);
    }

    boolean hasBackup() {
        return backupFile.exists();
    }

    JSONArray loadBackup() {
        return read(backupFile);
    }

    void deleteBackup() {
        backupFile.delete();
    }

    void clear() {
        archiveFile.delete();
        backupFile.delete();
    }

    private static void write(File file, JSONArray events) {
        file.getParentFile().mkdirs();
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            try {
                bufferedWriter.write(events.toString());
            } finally {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            Logger.error(e + " when writing " + file.getName() + ": " + e.getMessage());
        }
    }

    /**
     * A missing, empty or unreadable file reads as an empty array.
     */
    private static JSONArray read(File file) {
        if (!file.exists()) {
            return new JSONArray();
        }
        try {
            Scanner scanner = new Scanner(new FileInputStream(file));
            try {
                return new JSONArray(scanner.useDelimiter("\\A").next());
            } finally {
                scanner.close();
            }
        } catch (Exception e) {
            Logger.error(e + " when reading " + file.getName() + ": " + e.getMessage());
            return new JSONArray();
        }
    }
}
