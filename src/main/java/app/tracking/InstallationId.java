/*
 * Supplies a random per-installation UUID that persists in a file under the app's private files
 * directory and is cached in memory after the first read. The first call creates the file when
 * absent and then reads it back, so the value returned is whatever is on disk.
 */
package app.tracking;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

class InstallationId {
    /**
     * Stays null when reading or writing failed, so the next call retries and callers get null
     * until one succeeds.
     */
    private static String cachedId = null;

    /**
     * Returns the installation id. If it does not yet exist, a new one is created.
     */
    public static String getInstallationId(Context context) {
        if (InstallationId.cachedId == null) {
            // If the directory cannot be created, writing the file throws below and the id stays
            // null.
            File storageDir = new File(context.getFilesDir(), "infonline");
            if (!storageDir.exists())
                storageDir.mkdirs();

            File installationFile = new File(storageDir, "installation.id");

            try {
                if (!installationFile.exists())
                    InstallationId.writeIdFile(installationFile);
                InstallationId.cachedId = InstallationId.readIdFile(installationFile);
            } catch (Exception e) {
                Logger.error(e+" when reding/writing installationId: "+e.getMessage());
            }
        }

        return InstallationId.cachedId;
    }

    private static String readIdFile(File installationFile) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        try {
            // The whole file is the id, e.g. 36 bytes for a UUID string; decoding uses the
            // platform default charset, matching how it was written.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            f.close();
        }
    }

    private static void writeIdFile(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
            out.close();
        } catch (IOException e) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            // A failed write deletes the partial file, so the next call creates a fresh id instead
            // of reading a truncated one.
            installationFile.delete();
            throw e;
        }
    }
}
