/*
 * Drives DetailPraiseContainer with synthetic down/up touch pairs on a hand-kept clock and counts
 * how often its double-click listener fires. The test covers the first double tap, a streak of
 * further taps, and a tap that falls outside the window.
 */
package com.app.quba.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailPraiseContainerTest {
    private int praises;
    /**
     * Event time in ms, starting at 1000. Each tap() advances it by 150 ms: 50 ms between down and
     * up, then 100 ms after. Consecutive taps therefore start 150 ms apart, well inside one
     * second.
     */
    private long time = 1000;

    private void tap(DetailPraiseContainer container) {
        container.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        time += 50;
        container.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100, 0));
        time += 100;
    }

    @Test
    public void doubleTapPraisesAndEachTapWithinASecondPraisesAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetailPraiseContainer container = new DetailPraiseContainer(activity);
        activity.setContentView(container);
        container.setOnDoubleClickListener(new DetailPraiseContainer.DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                praises++;
            }
        });
        // The first two taps, 150 ms apart, are expected to give exactly one praise.
        tap(container);
        tap(container);
        assertEquals(1, praises);
        // A third tap while the streak is live is expected to add a praise on its own.
        tap(container);
        assertEquals(2, praises);
        // A tap after the one-second window ends the streak without a praise.
        container.lastTapTime -= 2000;
        // Moving lastTapTime back 2000 ms puts this tap outside the window without moving the
        // event clock.
        tap(container);
        assertEquals(2, praises);
    }
}
