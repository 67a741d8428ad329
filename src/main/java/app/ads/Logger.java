/*
 * Thin wrappers over android.util.Log. Several names go to the same level: log, d, a and debug
 * write debug lines, info writes info lines, and e and error write error lines.
 */
package app.ads;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so callers can pass null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        // Without a tag, the fixed default tag used by this method and by info(msg) is applied.
        Log.d("quba", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * a writes at debug level too, the same as d and log.
     */
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i("quba", String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * e and error are the same call at error level.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
