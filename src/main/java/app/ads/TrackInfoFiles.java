/*
 * Keeps per-day, per-process marker files in a TrackInfo folder under the app root directory.
 * writeThrottled writes the current time into this process's file at most once per 30 seconds.
 * readTrackInfo reads a session's file for a given day, and trimOldFiles keeps only the five
 * entries whose names sort last.
 */
package app.ads;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import com.app.quba.base.QubaApplication;

public class TrackInfoFiles {

    public static File currentFile;
    /**
     * Starts at -30000 so the first write at any time of 0 or later passes the throttle.
     */
    public static long lastWriteTime = -30000L;

    public static String readTrackInfo(long timeMillis, String sessionId) {
        try {
            File dir = new File(StorageDirs.getRootDir(QubaApplication.getContext()),
                    "apminsight/TrackInfo/" + (timeMillis - timeMillis % 86400000L) / 86400000L + "/");
            return FileHelper.readText(new File(dir, sessionId));
        } catch (Throwable t) {
            // On failure, the exception message, possibly null, is returned in place of the file
            // text.
            return t.getMessage();
        }
    }

    public static void trimOldFiles() {
        File dir = new File(StorageDirs.getRootDir(QubaApplication.getContext()), "apminsight/TrackInfo/");
        String[] files = dir.list();
        if (files == null) {
            return;
        }

        if (files.length > 5) {
            // Names are sorted as strings; for example, 10 sorts before 9.
            Arrays.sort(files);
            for (int i = 0; i < files.length - 5; i++) {
                File old = new File(dir, files[i]);
                FileHelper.delete(old);
            }
        }
    }

    public static void writeThrottled(long timesMs) {
        if (timesMs - lastWriteTime < 30000L) return;
        lastWriteTime = timesMs;

        try {
            FileHelper.writeText(currentTrackFile(),
                    String.valueOf(System.currentTimeMillis()), false);
        } catch (IOException ignored) {
        }
    }

    public static File currentTrackFile() {
        // The path is fixed on first use, so a process still running after midnight UTC keeps
        // writing into the first day's folder.
        if (currentFile == null) {
            long timesMs = System.currentTimeMillis();
            File dir = new File(StorageDirs.getRootDir(QubaApplication.getContext()),
                    "apminsight/TrackInfo/" + (timesMs - timesMs % 86400000L) / 86400000L + "/");
            currentFile = new File(dir, Application.getProcessName());
        }
        return currentFile;
    }

}
