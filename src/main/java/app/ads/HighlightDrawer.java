/*
 * GuideView calls this after clearing each hole, with that hole's rectangle.
 */
package app.ads;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws a custom mark around a highlighted area of a guide.
 */
public interface HighlightDrawer {
    void draw(Canvas canvas, RectF rectF);
}
