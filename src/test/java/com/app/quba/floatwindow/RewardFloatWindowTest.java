/*
 * Tests the floating reward views. A tap on RewardFloatWindow starts the wallet screen for its red
 * packet id, and a FloatBoxView that is removed from its window while sliding toward a side stops
 * sliding.
 */
package com.app.quba.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardFloatWindowTest {

    static void tap(RewardFloatWindow window) {
        // Down and up come at the same point and time, so the window sees a tap rather than a
        // drag.
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aTapOpensTheIncomePageOfItsRedPacketThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        tap(new RewardFloatWindow(app, false, "rp-7"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The intent names the wallet class and carries the id in the isRedPacketGame extra.
        assertEquals("com.app.quba.WalletActivity", opened.getComponent().getClassName());
        assertEquals("rp-7", opened.getStringExtra("isRedPacketGame"));

        // Without a red packet id a tap opens nothing.
        tap(new RewardFloatWindow(app, false, ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aBoxRemovedWhileItSlidesToASideStopsSliding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatBoxView box = new FloatBoxView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The box is added through its own window manager and is handed the same params object it
        // was added with.
        box.windowManager.addView(box, params);
        box.setParams(params);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the window's first frame attaches the box
        // Dragged to mid-screen and let go: it slides to a side, a posted frame at a time.
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 600, 0));
        box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 600, 0));
        // Released at (400, 600), away from both sides, the box starts anchoring.
        assertTrue(box.anchoring);

        // The box is removed while it is anchoring. A second of looper time runs any pending slide
        // frames, and anchoring ends instead of continuing.
        box.windowManager.removeViewImmediate(box);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(box.anchoring);
    }
}
