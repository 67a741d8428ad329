/*
 * Items wait in pending until the caller's clock passes their time. Each then gets a view from the
 * adapter and the next lane in turn, and slides from the right edge to one width past the left,
 * where its view is removed. Nothing moves on its own: the caller must keep calling setElapsed.
 */
package com.app.quba.task.danmu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Danmu lanes: each item enters from the right edge once the clock given to setElapsed reaches its
 * time, and crosses the view at speed px per frame (60 frames a second). The lanes are the bits of
 * the gravity: 1 top, 2 middle, 4 bottom.
 */
public class DanmuView extends FrameLayout {
    public DanmuAdapter adapter;
    public int speed = 4;
    public int gravity = 7;
    public final List<DanmuData> pending = new ArrayList<>();
    /**
     * Counts items placed so far; used round-robin over the enabled lanes.
     */
    public int shown;

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DanmuAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItems(List<DanmuData> items) {
        clear();
        pending.addAll(items);
    }

    public void addItem(DanmuData item) {
        pending.add(item);
    }

    public void clear() {
        pending.clear();
        removeAllViews();
    }

    /**
     * Walks pending in list order, not time order, removing through the iterator so the list can
     * shrink during the walk; with no adapter every item stays pending.
     */
    public void setElapsed(long elapsed) {
        for (Iterator<DanmuData> it = pending.iterator(); it.hasNext(); ) {
            DanmuData item = it.next();
            if (item.time <= elapsed && adapter != null) {
                it.remove();
                show(adapter.getView(item));
            }
        }
    }

    void show(final View view) {
        List<Integer> lanes = new ArrayList<>();
        for (int bit = 0; bit < 3; bit++) {
            if ((gravity & (1 << bit)) != 0) {
                lanes.add(bit);
            }
        }
        // With gravity 5 the lanes are 0 and 2, so successive items go top, bottom, top; a gravity
        // with none of the three bits uses lane 0 and does not count.
        int lane = lanes.isEmpty() ? 0 : lanes.get(shown++ % lanes.size());
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        view.setTranslationY(getHeight() * lane / 3f);
        view.setTranslationX(getWidth());
        // Travel is two widths at speed*60 px a second, and the +1 keeps speed 0 from dividing by
        // zero; width 1080 at speed 4 gives 2160000/241, about 8962 ms.
        view.animate().translationX(-getWidth()).setDuration(getWidth() * 2000L / (speed * 60L + 1))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                }).start();
    }
}
