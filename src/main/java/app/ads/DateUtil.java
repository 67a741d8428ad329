/*
 * Builds a fresh SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package app.ads;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text in a given pattern, in the default time zone.
 */
public class DateUtil {

    public static String format(long time, String pattern) {
        // An invalid pattern throws IllegalArgumentException. The default locale also decides
        // month and day names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }
}
