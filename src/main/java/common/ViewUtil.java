/*
 * One helper that maps a state number straight onto the ImageView's drawable level, with no range
 * check.
 */
package common;

import android.widget.ImageView;

public class ViewUtil {

    /**
     * Shows the badge's state through the image level: the view's drawable is a level-list (0 shut,
     * 3 opened for the wheel's treasure boxes).
     */
    public static void setBadgeState(ImageView view, int state) {
        view.setImageLevel(state);
    }
}
