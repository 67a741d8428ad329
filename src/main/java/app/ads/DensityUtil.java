package app.ads;

/**
 * The screen helper under the name the wheel and praise views use.
 */
public class DensityUtil extends DisplayUtil {
}
