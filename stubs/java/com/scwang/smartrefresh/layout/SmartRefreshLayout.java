// Stand-in for SmartRefreshLayout 1.x: a frame that runs its refresh listener when its content is
// pulled down from the top (farther than a threshold) and stays refreshing until j() ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import common.RefreshLayout;
import common.RefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public RefreshListener refreshListener;
    public boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Turns loading more at the end on or off; this layout loads no more. */
    public void b(boolean enabled) {
    }

    /** Turns loading more by itself on reaching the end on or off; this layout loads no more. */
    public void c(boolean enabled) {
    }

    @Override
    public void j() {
        // Only clears the flag; the real layout also animates its header away.
        refreshing = false;
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return !refreshing && contentAtTop() && ev.getY() - downY > threshold();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && ev.getY() - downY > threshold()) {
            // No header shows while refreshing here, unlike the real layout.
            refreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
        return true;
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }
}
