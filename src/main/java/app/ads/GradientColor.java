/*
 * Holds two parallel arrays, kept by reference: getPositions and getColors hand out the live
 * arrays, and lerp writes its result into them in place.
 */
package app.ads;

import android.graphics.Color;

/**
 * Colour stops of a gradient: positions (0..1) and ARGB colours of the same length.
 */
public class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public float[] getPositions() {
        return positions;
    }

    public int[] getColors() {
        return colors;
    }

    public int getSize() {
        return colors.length;
    }

    /**
     * Sets this to the mix of gc1 and gc2 at progress (0 gives gc1, 1 gives gc2), per position and
     * per colour channel. Both must have this gradient's size.
     */
    public void lerp(GradientColor gc1, GradientColor gc2, float progress) {
        if (gc1.colors.length != gc2.colors.length) {
            throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" +
                    gc1.colors.length + " vs " + gc2.colors.length + ")");
        }
        // Each index reads gc1 and gc2 before writing this, so this may also be one of the inputs.
        for (int i = 0; i < gc1.colors.length; i++) {
            // Positions mix linearly; e.g. 0.2 to 0.6 at progress 0.25 gives 0.3.
            positions[i] = gc1.positions[i] + progress * (gc2.positions[i] - gc1.positions[i]);
            int a = gc1.colors[i];
            int b = gc2.colors[i];
            // Channels are mixed one by one rather than as packed ints, so a carry never spills
            // into the next channel; e.g. alpha 0 to 255 at progress 0.5 gives 127.5, rounded to
            // 128.
            colors[i] = Color.argb(
                    Math.round(Color.alpha(a) + progress * (Color.alpha(b) - Color.alpha(a))),
                    Math.round(Color.red(a) + progress * (Color.red(b) - Color.red(a))),
                    Math.round(Color.green(a) + progress * (Color.green(b) - Color.green(a))),
                    Math.round(Color.blue(a) + progress * (Color.blue(b) - Color.blue(a))));
        }
    }
}
