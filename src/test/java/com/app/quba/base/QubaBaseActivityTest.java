/*
 * Checks that QubaBaseActivity forwards dispatched touch events to the listeners added with
 * addTouchListener, and stops forwarding them once setTouchEnabled(false) has been called.
 */
package com.app.quba.base;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screen's touches reach its touch listeners (the feed pages' reading reward) only while touch tracking is on. */
@RunWith(RobolectricTestRunner.class)
public class QubaBaseActivityTest {

    @Test
    public void touchesReachListenersWhileEnabled() {
        QubaBaseActivity activity = Robolectric.buildActivity(QubaBaseActivity.class).setup().get();
        List<Integer> seen = new ArrayList<>();
        activity.addTouchListener(event -> seen.add(event.getAction()));
        // Both events use this time as their down time and their event time, so only the action
        // differs between them.
        long now = SystemClock.uptimeMillis();

        // This event is sent while tracking is on, so the listener records ACTION_UP.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        activity.setTouchEnabled(false);
        // This event is sent after tracking is off, and the assertion below shows that it never
        // reached the listener.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(List.of(MotionEvent.ACTION_UP), seen);
    }
}
