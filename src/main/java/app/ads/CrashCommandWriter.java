/*
 * Writes an empty marker file into a crash-command folder under the app's private files directory.
 * createCrashCommandOnce does this at most once per process, while createCrashCommandFile does it
 * on every call. Both return false when CrashEnv is disabled or any step throws.
 */
package app.ads;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import com.app.quba.base.QubaApplication;

public class CrashCommandWriter {
    public static AtomicBoolean started = new AtomicBoolean(false);

    public static boolean createCrashCommandOnce() {
        // The lock makes check-and-set atomic. The flag stays set even if the write below fails,
        // so every later call returns false.
        synchronized (started) {
            if (started.get()) {
                return false;
            }
            started.set(true);
        }
        return createCrashCommandFile();
    }

    public static boolean createCrashCommandFile() {
        if (!CrashEnv.isEnabled()) {
            return false;
        }

        try {
            File crashDir = new File(QubaApplication.getContext().getFilesDir(), "apminsight/crashCommand");
            // The mkdirs result is ignored; if the folder is missing, createNewFile throws and the
            // catch returns false.
            crashDir.mkdirs();
            // Names look like 0_ followed by the millisecond clock, so calls made in different
            // milliseconds get distinct files.
            String fileName = 0 + "_" + System.currentTimeMillis();
            File f = new File(crashDir, fileName);
            f.createNewFile();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
