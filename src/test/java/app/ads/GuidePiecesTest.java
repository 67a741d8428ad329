/*
 * Shows a newbie guide over an activity, checks how taps on and off its highlight are handled, and
 * checks that a guide keyed by a label shows only once unless told to always show. The listener
 * records showing, highlight clicks and removal into one list, so the final order is checked in a
 * single assertion.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidePiecesTest {

    @Test
    public void guideShowsOnceOverTheActivityAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        GuideListener listener = new GuideListener() {
            @Override
            public void onShowed(GuideView guideView) {
                events.add("showed");
            }

            @Override
            public void onRemoved(GuideView guideView) {
                events.add("removed");
            }
        };
        View target = new View(activity);
        // The target is laid out from 0 to 100 on both axes, so a touch at 50,50 lands inside the
        // highlight and one at 150,150 lands outside it.
        target.layout(0, 0, 100, 100);
        GuideHighlight highlight = new GuideHighlight.GuideBuilder()
                .setOnClickListener(v -> events.add("highlight")).build();
        GuideController controller = GuideController.create().addHighlight(target, highlight);
        controller.setCancelable(false);

        GuideView guide = NewbieGuide.with(activity).setKey("withdraw_guide").setGuideListener(listener)
                .setController(controller).build();
        assertNotNull(guide);
        // The guide is attached straight to the window's decor view.
        assertSame(activity.getWindow().getDecorView(), guide.getParent());
        // A tap on the highlight runs its listener; one outside does not close a guide that is not
        // cancelable.
        long now = SystemClock.uptimeMillis();
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50f, 50f, 0));
        guide.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150f, 150f, 0));
        assertSame(activity.getWindow().getDecorView(), guide.getParent());
        guide.dismiss();
        assertNull(guide.getParent());
        // The outside tap adds no event, so the list holds only the show, the highlight click and
        // the removal.
        assertEquals(List.of("showed", "highlight", "removed"), events);

        // Shown once per key, unless always shown.
        assertNull(GuideLauncher.with(activity).setLabel("withdraw_guide").show());
        GuideView again = NewbieGuide.with(activity).setKey("withdraw_guide").setAlwaysShow(true).build();
        assertSame(activity.getWindow().getDecorView(), again.getParent());
    }
}
