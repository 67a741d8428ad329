/*
 * Callback that draws a given rectangle onto a supplied Canvas.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface CanvasRectDrawer {

    void drawRect(Canvas canvas, RectF rectF);
}
