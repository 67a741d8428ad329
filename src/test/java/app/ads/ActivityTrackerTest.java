/*
 * Checks that ActivityTracker follows the lifecycle: after two activities start, the second is
 * current and top; once it is destroyed, the first is current again and serves as the context.
 */
package app.ads;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void adsGoToTheResumedActivityAndBackWhenItCloses() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();

        assertSame(second.get(), ActivityTracker.getInstance().getCurrentActivity());
        assertSame(second.get(), ActivityTracker.getInstance().getTopActivity());

        // The full pause, stop and destroy sequence runs, so the tracker sees the activity leave
        // rather than only lose focus.
        second.pause().stop().destroy();
        assertSame(first, ActivityTracker.getInstance().getCurrentActivity());
        assertSame(first, ActivityTracker.getInstance().getContext());
    }
}
