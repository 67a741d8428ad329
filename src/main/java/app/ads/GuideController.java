/*
 * A builder filled through chained calls. addHighlight records views in order, setHighlightShape
 * then adjusts entries already added, and setLayout sets the page's own layout and the ids that
 * close it. create, newInstance, addHighLight and setLayoutRes are aliases that forward to the
 * main methods.
 */
package app.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: the views it highlights, the shape of their holes, its own layout (whose
 * views with the given ids close the guide) and whether a tap outside closes it.
 */
public class GuideController {
    public static class Highlight {
        public final View view;
        public final GuideHighlight options;
        /**
         * Defaults until setHighlightShape changes them: a rectangle with zero corner radius and
         * zero padding.
         */
        public HighlightShape.ShapeType shape = HighlightShape.ShapeType.RECTANGLE;
        public int round;
        public int padding;

        public Highlight(View view, GuideHighlight options) {
            this.view = view;
            this.options = options;
        }
    }

    public final List<Highlight> highlights = new ArrayList<>();
    /**
     * True by default, so a tap outside closes the page unless setCancelable(false) is called.
     */
    public boolean cancelable = true;
    public int layoutRes;
    /**
     * Empty rather than null, so a page without setLayout still has an array to loop over.
     */
    public int[] clickToDismissIds = new int[0];
    public GuideLayoutListener layoutListener;

    public static GuideController create() {
        return new GuideController();
    }

    public static GuideController newInstance() {
        return create();
    }

    public GuideController addHighlight(View view, GuideHighlight options) {
        highlights.add(new Highlight(view, options));
        return this;
    }

    public GuideController addHighLight(View view, GuideHighlight options) {
        return addHighlight(view, options);
    }

    public GuideController setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Shape, corner radius and padding (px) of the view's hole; a drawer adds a custom mark. */
    public GuideController setHighlightShape(View view, HighlightShape.ShapeType shape, int round, int padding,
                                             HighlightDrawer drawer) {
        for (Highlight highlight : highlights) {
            // Matched by identity, so this must come after addHighlight for that view. A view
            // added twice has every entry updated, and a view never added changes nothing.
            if (highlight.view == view) {
                highlight.shape = shape;
                highlight.round = round;
                highlight.padding = padding;
                if (drawer != null) {
                    // The drawer goes onto the options object, so other highlights built with the
                    // same GuideHighlight get it too; a null drawer keeps the one already there.
                    highlight.options.drawer = drawer;
                }
            }
        }
        return this;
    }

    public GuideController setLayout(int layoutRes, int[] clickToDismissIds) {
        this.layoutRes = layoutRes;
        // The array is stored as given, so later changes to the caller's array show through.
        this.clickToDismissIds = clickToDismissIds;
        return this;
    }

    public GuideController setLayoutRes(int layoutRes, int... clickToDismissIds) {
        // In the varargs form, setLayoutRes(id) with no ids passes an empty array, not null.
        return setLayout(layoutRes, clickToDismissIds);
    }

    public GuideController setOnLayoutListener(GuideLayoutListener listener) {
        this.layoutListener = listener;
        return this;
    }
}
