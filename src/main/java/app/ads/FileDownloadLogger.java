/*
 * Logging front end for download code. Each level method passes an Android log priority (2 verbose
 * up to 6 error) to one log method. That method drops anything below warning unless enabled is
 * true, tags the line with the caller's class, and formats the message with the download library's
 * formatString.
 */
package app.ads;

import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class FileDownloadLogger {
    public static boolean enabled = false;

    public static void warn(Object p, String format, Object... args) {
        log(5, p, format, args);
    }

    public static void debug(Object p, String format, Object... args) {
        log(3, p, format, args);
    }

    public static void verbose(Object p, String format, Object... args) {
        log(2, p, format, args);
    }

    public static void error(Object p, Throwable e, String format, Object... args) {
        log(6, p, e, format, args);
    }

    public static void info(Object p, String format, Object... args) {
        log(4, p, format, args);
    }

    public static void error(Object p, String format, Object... args) {
        log(6, p, format, args);
    }

    public static void log(int priority, Object p, String format, Object... args) {
        log(priority, p, null, format, args);
    }

    public static void log(int priority, Object p, Throwable e, String format, Object... args) {
        // WARN (5) and ERROR (6) always print, while VERBOSE (2), DEBUG (3) and INFO (4) need
        // enabled. For example, debug returns here when enabled is false.
        if ((priority >= 5 || enabled) == false) {
            return;
        }

        Log.println(priority, getTag(p), FileDownloadUtils.formatString(format, args));

        if (null != e) {
            // The stack trace goes out through printStackTrace, separately from the log line
            // above.
            e.printStackTrace();
        }
    }

    /**
     * p may be an instance or a Class; both Foo.class and a Foo object give "FileDownloader.Foo".
     * p must not be null.
     */
    public static String getTag(Object p) {
        Class clazz = (p instanceof Class ? (Class)p : p.getClass());
        return "FileDownloader." + clazz.getSimpleName();
    }
}
