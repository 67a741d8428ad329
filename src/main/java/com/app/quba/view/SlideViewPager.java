/*
 * Reports the start and end of touches on the pager to an optional OnSlidePageListener, without
 * changing how the pager handles them.
 */
package com.app.quba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {

    public OnSlidePageListener slidePageListener;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only an exact ACTION_DOWN or ACTION_UP reaches the listener; every other action,
        // including cancel, is simply dispatched.
        if (slidePageListener != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    slidePageListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_UP:
                    slidePageListener.onTouchUp();
                    break;
            }
        }


        // Always defers to ViewPager, so paging behaves the same with or without a listener.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnSlidePageListener(OnSlidePageListener slidePageListener) {
        this.slidePageListener = slidePageListener;
    }

    public interface OnSlidePageListener {
        void onTouchDown();
        void onTouchUp();

    }
}
