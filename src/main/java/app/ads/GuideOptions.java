package app.ads;

import android.app.Activity;

/**
 * Options of a newbie guide shown over an activity.
 */
public class GuideOptions {
    public final Activity activity;

    public GuideOptions(Activity activity) {
        this.activity = activity;
    }
}
