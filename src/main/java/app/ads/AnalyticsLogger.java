package app.ads;

import android.util.Log;

/**
 * Log lines of the analytics reporter.
 */
public class AnalyticsLogger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
