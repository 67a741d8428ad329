/*
 * getFontSize always returns DEFAULT_SIZE, 18; needsRefresh is a single static flag shared by the
 * whole process.
 */
package app.ads;

/**
 * The text size of the news feed and article rows (and of the feed ads among them). needsRefresh
 * tells the feed to rebind its rows once the size has changed.
 */
public class FontConfig {
    public static final float DEFAULT_SIZE = 18f;
    public static boolean needsRefresh;

    public static float getFontSize() {
        return DEFAULT_SIZE;
    }
}
