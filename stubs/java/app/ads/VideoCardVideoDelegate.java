// Stand-in for the content SDK's closing cell of a video card list (app.ads.VideoCardVideoDelegate): a FooterItem, a "more"
// entry whose text follows the swipe hint (pulled far enough: release to open the player).
package app.ads;

import android.widget.TextView;

public class VideoCardVideoDelegate extends VideoCardCell {
    @Override
    public Object getLayoutRes() {
        final TextView view = cell(UiUtils.dp2px(65f), 0xFFB0BEC5, "左滑查看更多");
        SwipeHintController.getInstance().views.add(new Runnable() {
            @Override
            public void run() {
                view.setText(SwipeHintController.getInstance().progress >= 0.5f ? "松手查看更多" : "左滑查看更多");
            }
        });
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
