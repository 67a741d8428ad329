// Stand-in for the content SDK's time text helper (app.ads.TimeFormatter): a video length in seconds as "m:ss".
package app.ads;

public class TimeFormatter {
    public static String formatDuration(long seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
