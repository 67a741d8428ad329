/*
 * Adds size() as another name for getSize(), the number of colour stops.
 */
package app.ads;

/**
 * The GradientColor that ColorStopParser reads.
 */
public class GradientStops extends GradientColor {
    public GradientStops(float[] positions, int[] colors) {
        super(positions, colors);
    }

    public int size() {
        return getSize();
    }
}
