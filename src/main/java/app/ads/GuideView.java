/*
 * Draws a translucent cover over the window and clears a hole of the chosen shape around each
 * highlighted view, letting an optional drawer mark each hole. Its controller supplies the
 * highlights, an optional layout to inflate on top, the view ids that close the guide, and whether
 * a tap outside the holes closes it. Hole positions are recomputed on every draw and every touch
 * from the views' current window positions, so they follow views that move. dismiss() detaches the
 * view and reports the removal to the listener.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer of a newbie guide over an activity: dims the screen except holes around the
 * highlighted views, shows the page's own layout, and goes away through dismiss().
 */
public class GuideView extends FrameLayout {
    /**
     * Translucent black painted over the whole view before the holes are cleared.
     */
    public static final int BACKGROUND = 0xb3000000;

    public final GuideController controller;
    public final GuideListener listener;
    /**
     * Drawing with CLEAR erases pixels instead of painting, which is what turns the cover into
     * holes.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        this(context, GuideController.create(), null);
    }

    public GuideView(Context context, GuideController controller, GuideListener listener) {
        super(context);
        this.controller = controller;
        this.listener = listener;
        // A FrameLayout skips onDraw by default, so without this the cover and holes would never
        // be drawn.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so CLEAR leaves transparent pixels that
        // show the content below rather than erasing into the window.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (controller.layoutRes != 0) {
            // Inflated without attaching, then added as a child, so it sits above the drawn cover
            // and receives its own clicks.
            View flowView = LayoutInflater.from(context).inflate(controller.layoutRes, this, false);
            addView(flowView);
            for (int id : controller.clickToDismissIds) {
                // Ids missing from the inflated layout are skipped.
                View child = flowView.findViewById(id);
                if (child != null) {
                    child.setOnClickListener(v -> dismiss());
                }
            }
            // Called only after the layout is added and its dismiss clicks are wired, so the
            // listener sees the finished view tree.
            if (controller.layoutListener != null) {
                controller.layoutListener.onLayout(flowView, this);
            }
        }
    }

    /** The highlighted view's area in this view's coordinates, grown by its padding. */
    public RectF rectOf(GuideController.Highlight highlight) {
        // Both positions are in window coordinates, and their difference gives the target's offset
        // inside this view. For example, own (0,50), target (100,250), padding 10, size 80x40
        // gives the rectangle 90,190 to 190,250.
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        highlight.view.getLocationInWindow(target);
        float left = target[0] - own[0] - highlight.padding;
        float top = target[1] - own[1] - highlight.padding;
        return new RectF(left, top, left + highlight.view.getWidth() + 2 * highlight.padding,
                top + highlight.view.getHeight() + 2 * highlight.padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (GuideController.Highlight highlight : controller.highlights) {
            RectF rect = rectOf(highlight);
            switch (highlight.shape) {
                case CIRCLE:
                    // The radius is half the longer side, so the circle covers the whole padded
                    // rectangle, and its corners spill past the shorter side.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, clearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rect, clearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, highlight.round, highlight.round, clearPaint);
                    break;
                default:
                    canvas.drawRect(rect, clearPaint);
            }
            // The custom mark is drawn after the hole, in the same rectangle, so it lands on top
            // of the cleared area.
            if (highlight.options.drawer != null) {
                highlight.options.drawer.draw(canvas, rect);
            }
        }
    }

    /** A tap on a highlight runs its click listener; a tap elsewhere closes a cancelable guide. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so nothing beneath the guide receives touches; only the finger
        // lift acts.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Highlights are checked in list order and the first hole containing the point wins; a hit
        // with no listener is consumed without closing the guide.
        for (GuideController.Highlight highlight : controller.highlights) {
            if (rectOf(highlight).contains(event.getX(), event.getY())) {
                if (highlight.options.onClickListener != null) {
                    highlight.options.onClickListener.onClick(this);
                }
                return true;
            }
        }
        if (controller.cancelable) {
            dismiss();
        }
        return true;
    }

    public void dismiss() {
        // Acts only while attached, so a second call does nothing and onRemoved fires at most once
        // per attachment.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) {
                listener.onRemoved(this);
            }
        }
    }
}
