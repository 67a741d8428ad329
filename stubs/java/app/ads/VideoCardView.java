// Stand-in for the content SDK's single video card element (app.ads.VideoCardView): hands the factory's caller a
// VideoSingleCardView showing the card's one item.
package app.ads;

import android.view.View;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;

public class VideoCardView implements IDPElement {
    public final VideoSingleCardView view;

    public VideoCardView(int cardType, FeedItem item, DPWidgetVideoSingleCardParams params, String channel) {
        view = VideoSingleCardView.create(params, item, cardType, channel);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void reportShow() {
    }
}
