/*
 * Gives the slide-back helper the activity below a given one by asking the shared ActivityTracker,
 * which keeps activities in the order they were created.
 */
package app.ads;

import android.app.Activity;

/**
 * The slide-back helper's view of the app's activities: the tracker that QubaApplication registers.
 */
public class ActivityFinder {
    /** The live activity opened just before the given one, or null. */
    public static Activity findPreviousActivity(Activity current) {
        return ActivityTracker.getInstance().getPreviousActivity(current);
    }
}
