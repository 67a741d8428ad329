package com.app.quba.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardFloatWindowTest {

    static void tap(RewardFloatWindow window) {
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void aTapOpensTheIncomePageOfItsRedPacketThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        tap(new RewardFloatWindow(app, false, "rp-7"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.app.quba.WalletActivity", opened.getComponent().getClassName());
        assertEquals("rp-7", opened.getStringExtra("isRedPacketGame"));

        // Without a red packet id a tap opens nothing.
        tap(new RewardFloatWindow(app, false, ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
