/*
 * Writes a message and its stack trace at error level, always under the tag ErrorLog.
 */
package app.ads;

import android.util.Log;

/**
 * Logs errors that are caught and not thrown on.
 */
public class ErrorLog {
    public static void log(String msg, Throwable t) {
        Log.e("ErrorLog", msg, t);
    }
}
