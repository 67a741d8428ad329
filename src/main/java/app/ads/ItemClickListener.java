/*
 * Callback for a click on a view, delivered together with a GuideView.
 */
package app.ads;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, GuideView guideView);
}
