/*
 * Wall-clock helpers: the current epoch milliseconds, a Date for a given millisecond value, and a
 * yyyy-MM-dd HH:mm:ss string in the default time zone.
 */
package app.ads;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(toDate(time));
    }

    public static Date toDate(long time) {
        return new Date(time);
    }

}
