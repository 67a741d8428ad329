/*
 * Renders a count of seconds as a zero-padded clock, using Locale.US so the digits stay ASCII
 * whatever the device locale.
 */
package app.ads;

import java.util.Locale;

/**
 * A countdown in seconds as a clock: "mm:ss", or "HH:mm:ss" from one hour on (90 gives "01:30").
 */
public class TimeFormat {
    public static String formatSeconds(long seconds) {
        // Negative input clamps to 0, which gives "00:00"; 3725 gives "01:02:05", and hours past
        // 99 simply take more digits.
        long s = Math.max(0, seconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
