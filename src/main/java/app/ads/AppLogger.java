/*
 * Static logging helpers in which the debug, info and warn calls drop their message and only
 * errors reach Android's log.
 */
package app.ads;

import android.util.Log;

public class AppLogger {

    /* ===================== DEBUG / INFO / WARN ===================== */

    public static void logDebug(String msg) {

    }

    public static void logInfo(String msg) {

    }

    public static void logWarn(String msg) {

    }

    /* ===================== ERROR ===================== */

    public static void logError(String tag, String msg) {
        // Tag and message are joined with no separator, and the Android log tag is the fixed
        // string "LogUtil".
        Log.e("LogUtil", tag + msg);
    }

}
