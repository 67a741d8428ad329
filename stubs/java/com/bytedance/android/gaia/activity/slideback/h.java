// Stand-in for the slide-back SDK's sliding layout (com.bytedance.android.gaia.activity.slideback.h): a dragged-right child is
// reported to its SlideListener as progress (0..1) and dragging; on release past a third of the width it slides fully away,
// otherwise back. Behind it, a(...) shows the screen below (its view shifted by the offset, or a background).
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.SlideListener;

public class h extends FrameLayout {
    private SlideListener listener;
    private boolean slideable = true;
    private float downX;
    private boolean dragging;
    public View behind;
    public float behindOffset;

    public h(Context context) {
        super(context);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isSlideable() {
        return slideable;
    }

    /** Slides the page back to its place. */
    public void b() {
        View page = page();
        if (page != null) {
            page.setTranslationX(0);
        }
        report(0f);
    }

    public void a(float offset, Drawable background) {
        behind = null;
        behindOffset = offset;
        setBackground(background);
    }

    public void a(View previous, float offset, Drawable background) {
        behind = previous;
        behindOffset = offset;
        setBackground(background);
        if (previous != null) {
            previous.setTranslationX(-offset);
        }
    }

    private View page() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void report(float progress) {
        if (listener != null) {
            listener.a(page(), progress);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return slideable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View page = page();
        if (!slideable || page == null || getWidth() == 0) {
            return false;
        }
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && listener != null) {
                    listener.a(page, true);
                }
                dragging = true;
                page.setTranslationX(dx);
                report(Math.min(1f, dx / getWidth()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean away = dx > getWidth() / 3f;
                page.setTranslationX(away ? getWidth() : 0);
                report(away ? 1f : 0f);
                dragging = false;
                if (listener != null) {
                    listener.a(page, false);
                }
                return true;
            default:
                return true;
        }
    }
}
