/*
 * Interpolates linearly, for example lerp(10, 20, 0.25) gives 12.5. Fractions outside 0 to 1
 * extrapolate.
 */
package app.ads;

public class MathUtils {
    /** The value fraction of the way from a to b. */
    public static double lerp(double a, double b, double fraction) {
        return a + fraction * (b - a);
    }
}
