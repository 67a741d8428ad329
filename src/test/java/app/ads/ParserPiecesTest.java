/*
 * Checks two pieces of the gradient handling. ColorStopParser reads flat JSON number arrays into
 * stop positions and colors. ShapeKeyframeAnimation blends two GradientColor keyframes at a given
 * progress. Both tests run under Robolectric so that android.graphics.Color works.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Color;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserPiecesTest {

    @Test
    public void colorStopsAreReadFromJsonWithInterpolatedAlpha() throws Exception {
        // With -1 the test expects stopCount to come from the array. Eight numbers make 2 stops of
        // four numbers each: a position, then r, g and b in 0..1. So 0.5, 0, 1, 0 is green at 0.5,
        // and 1, 1, 1, 1 is white at 1.
        ColorStopParser parser = new ColorStopParser(-1);
        GradientStops plain = parser.parse(JsonReader.of("[0.5, 0, 1, 0,  1, 1, 1, 1]"), 1f);
        assertEquals(2, parser.stopCount);
        assertArrayEquals(new float[]{0.5f, 1f}, plain.getPositions(), 0f);
        assertEquals(Color.GREEN, plain.getColors()[0]);
        assertEquals(Color.WHITE, plain.getColors()[1]);

        // The count found first is kept; the numbers after the stops are position/alpha pairs.
        GradientStops stops = parser.parse(JsonReader.of("[0, 1, 0, 0,  1, 0, 0, 1,  0, 0.2,  1, 0.6]"), 1f);
        // The trailing pairs give each stop its alpha. Position 0 with alpha 0.2 gives 0.2 × 255 =
        // 51 on the red stop, and position 1 with alpha 0.6 gives 153 on the blue stop.
        assertEquals(Color.argb(51, 255, 0, 0), stops.getColors()[0]);
        assertEquals(Color.argb(153, 0, 0, 255), stops.getColors()[1]);
        try {
            // A count of 3 needs twelve numbers, but only eight are given, so reading runs past
            // the end of the array.
            new ColorStopParser(3).parse(JsonReader.of("[0, 1, 0, 0, 1, 0, 0, 1]"), 1f);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void gradientAnimationBlendsKeyframes() {
        GradientColor from = new GradientColor(new float[]{0f, 1f}, new int[]{Color.BLACK, Color.RED});
        GradientColor to = new GradientColor(new float[]{0f, 0.5f}, new int[]{Color.WHITE, Color.BLUE});
        BaseKeyframeAnimation<GradientColor, GradientColor> animation =
                new ShapeKeyframeAnimation(List.of(new Keyframe<>(from, to, 0f, 1f))).createAnimation();
        animation.setProgress(0.5f);
        GradientColor value = animation.getValue();
        // At progress 0.5 each stop is halfway between the keyframes. Positions 1 and 0.5 give
        // 0.75. Black to white gives 128 grey, and red to blue gives 128, 0, 128.
        assertArrayEquals(new float[]{0f, 0.75f}, value.getPositions(), 1e-6f);
        assertEquals(Color.rgb(128, 128, 128), value.getColors()[0]);
        assertEquals(Color.rgb(128, 0, 128), value.getColors()[1]);
        animation.setProgress(1f);
        // At progress 1 the animation returns the same GradientColor object with its colors
        // overwritten, so the earlier reference now holds blue.
        assertSame(value, animation.getValue());
        assertEquals(Color.BLUE, value.getColors()[1]);
    }
}
