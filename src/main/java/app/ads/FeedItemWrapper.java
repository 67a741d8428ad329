package app.ads;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsScene;

/**
 * One row of the news feed list. view_type tells the adapter how to show it: 100 is a news item,
 * 101 to 104 a network feed ad (small, large, group, vertical image), 2000 and up a content entry.
 */
public class FeedItemWrapper {
    public int view_type;
    /** For feed ads: the app's slot id, the network's unit id and a row id of its own. */
    public int adSlotId;
    public String unitId;
    public String uuid;
    public TTFeedAd feedAd;
    public TTNativeExpressAd expressAd;
    public boolean isShow;
    public KsScene mScene;

    public FeedItemWrapper(int viewType) {
        this.view_type = viewType;
    }
}
