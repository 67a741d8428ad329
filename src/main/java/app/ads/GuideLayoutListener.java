/*
 * Called once by the GuideView constructor, after the inflated layout is added and its dismiss
 * clicks are wired.
 */
package app.ads;

import android.view.View;

/**
 * Told when a guide's own layout has been added, to place its views.
 */
public interface GuideLayoutListener {
    void onLayout(View flowView, GuideView guideView);
}
