/*
 * Android log wrappers that put "SSL" in front of the caller's tag: tag "Pin" logs as "SSLPin".
 */
package app.ads;

import android.util.Log;

/**
 * Log lines of the TLS checks.
 */
public class SslLog {
    public static final String TAG = "SSL";

    public static void info(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }
}
