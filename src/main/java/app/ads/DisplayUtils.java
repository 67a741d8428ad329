package app.ads;

/**
 * The app's DisplayUtil under the name these callers use.
 */
public class DisplayUtils extends DisplayUtil {
}
