package app.ads;

import android.util.Log;

/**
 * Debug log lines under the given tag.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
