// Stand-in for the content SDK's closing cell of a video card list (app.ads.VideoCardVideoDelegate): a FooterItem, a "more"
// entry whose text follows the swipe hint (pulled far enough: release to open the player).
package app.ads;

import android.widget.TextView;

public class VideoCardVideoDelegate extends VideoCardCell {
    @Override
    public Object getLayoutRes() {
        TextView view = cell(UiUtils.dp2px(65f), 0xFFB0BEC5, SwipeHintController.getInstance().hint());
        SwipeHintController.getInstance().views.add(view);
        return view;
    }

    @Override
    public boolean isForItem(Object item, int position) {
        return item instanceof FooterItem;
    }

    @Override
    public void bindItem(ViewHolder holder, Object item, int position) {
    }
}
