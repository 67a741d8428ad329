/*
 * Holds what a tap on one guide highlight does and an optional custom drawer, filled in by a
 * fluent builder whose target object is created in a field initializer through newHighlight(), so
 * a subclass builder can supply its own highlight type.
 */
package app.ads;

import android.view.View;

/**
 * How one highlighted area of a guide behaves: what a tap on it does and an optional custom mark.
 */
public class GuideHighlight {
    public View.OnClickListener onClickListener;
    public HighlightDrawer drawer;

    public static class GuideBuilder {
        public final GuideHighlight highlight = newHighlight();

        public GuideHighlight newHighlight() {
            return new GuideHighlight();
        }

        public GuideBuilder setOnClickListener(View.OnClickListener listener) {
            highlight.onClickListener = listener;
            return this;
        }

        public GuideBuilder setCustomShape(HighlightDrawer drawer) {
            highlight.drawer = drawer;
            return this;
        }

        public GuideHighlight build() {
            // Returns the same instance on every call, so setter calls made after build still
            // change the built highlight.
            return highlight;
        }
    }
}
