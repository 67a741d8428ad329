/*
 * Joins any number of objects into one debug line, for example tag T with parts a, 1, null gives
 * the message "a 1 null".
 */
package app.ads;

import android.util.Log;

/**
 * Debug log line made of the given parts, joined by spaces.
 */
public class Logger5 {
    public static void log(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // The space goes only between parts, so the line has no leading or trailing space. No
            // parts gives an empty message.
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        // String.valueOf lets a null tag pass as the text null.
        Log.d(String.valueOf(tag), sb.toString());
    }
}
