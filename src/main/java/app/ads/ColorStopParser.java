/*
 * Parses a flat run of numbers from a JSON stream into GradientStops. The first stopCount groups
 * of four are position, red, green, blue, with components in 0..1. Any numbers after them are
 * position/alpha pairs from which each stop's alpha is interpolated. The values may be wrapped in
 * an array or read directly from the current position.
 */
package app.ads;

import android.graphics.Color;

import androidx.annotation.IntRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ColorStopParser implements StreamParser<GradientStops> {

    /**
     * -1 means the count is derived from the input on the first parse and then stored here, so
     * later parses with this instance reuse it.
     */
    public int stopCount;

    public ColorStopParser(int stopCount) {
        this.stopCount = stopCount;
    }

    @Override
    public GradientStops parse(JsonReader reader, float scale) throws IOException {
        List<Float> rawParts = new ArrayList<>();
        boolean useArray = reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY;
        if (useArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            float value = (float) reader.nextDouble();
            rawParts.add(value);
        }
        if (useArray) {
            reader.endArray();
        }
        if (stopCount == -1) {
            stopCount = rawParts.size() / 4;
        }
        float[] positions = new float[stopCount];
        int[] colors = new int[stopCount];
        int i = 0;
        int r = 0;
        int g = 0;
        int b;
        // r and g carry over between iterations until the blue slot completes a color. For
        // example, [0, 1, 0.5, 0] gives position 0 and argb(255, 255, 127, 0), since 255 * 0.5
        // truncates to 127.
        while (i < stopCount * 4) {
            int colorIndex = i / 4;
            double value = rawParts.get(i);
            int mod = i % 4;
            if (mod == 0) {
                positions[colorIndex] = (float) value;
            } else if (mod == 1) {
                r = (int) (255 * value);
            } else if (mod == 2) {
                g = (int) (255 * value);
            } else if (mod == 3) {
                b = (int) (255 * value);
                colors[colorIndex] = Color.argb(255, r, g, b);
            }
            i++;
        }
        GradientStops stops = new GradientStops(positions, colors);
        applyAlphaStops(stops, rawParts);
        return stops;
    }

    /**
     * Leaves the opaque colors as they are when there are no numbers past the color groups. length
     * is a multiple of four and so even, which lets the parity of i pick the slot. With stopCount
     * 2, the values at indices 8 and 10 become positions and those at 9 and 11 become alphas.
     */
    public final void applyAlphaStops(GradientStops stops, List<Float> rawParts) {
        int length = stopCount * 4;
        if (rawParts.size() <= length) {
            return;
        }
        int index = (rawParts.size() - length) / 2;
        double[] positions = new double[index];
        double[] alphas = new double[index];
        for (int i = length; i < rawParts.size(); i++) {
            if (i % 2 == 0) {
                positions[(i - length) / 2] = rawParts.get(i);
            } else {
                alphas[(i - length) / 2] = rawParts.get(i);
            }
        }
        for (int i = 0; i < stops.size(); i++) {
            int color = stops.getColors()[i];
            double position = stops.getPositions()[i];
            int alpha = interpolateAlpha(position, positions, alphas);
            stops.getColors()[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    @IntRange(from = 0, to = 255)
    public final int interpolateAlpha(double targetOffset, double[] positions, double[] alphas) {
        double startPosition;
        double endPosition;
        double startAlpha;
        double interpolatedAlpha;

        for (int i = 1; i < positions.length; i++) {
            startPosition = positions[i - 1];
            endPosition = positions[i];
            if (positions[i] >= targetOffset) {
                startAlpha = alphas[i - 1];
                double endAlpha = alphas[i];
                double progressInRange = targetOffset - startPosition;
                double rangeSize = endPosition - startPosition;
                double rangeProgress = progressInRange / rangeSize;
                interpolatedAlpha = MathUtils.lerp(startAlpha, endAlpha, rangeProgress);
                return (int) (interpolatedAlpha * 255);
            }
        }

        return (int) (alphas[alphas.length - 1] * 255);
    }
}
