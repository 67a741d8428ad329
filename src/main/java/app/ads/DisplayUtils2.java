package app.ads;

/**
 * The app's DisplayUtil under the name the feed detail pages use.
 */
public class DisplayUtils2 extends DisplayUtil {
}
