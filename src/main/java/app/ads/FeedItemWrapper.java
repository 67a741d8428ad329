/*
 * A plain row model: the constructor fixes only view_type, and the caller fills the fields that
 * belong to that type. Fields for other row kinds stay null, zero or false.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsScene;

/**
 * One row of the news feed list. view_type tells the adapter how to show it: 100 is a news item,
 * 101 to 104 a network feed ad (small, large, group, vertical image), 2000 and up a content entry.
 */
public class FeedItemWrapper {
    public int view_type;
    /** For news rows (100): the feed entry. */
    public NewsModel.NewsItem feedItem;
    /** For feed ads: the app's slot id, the network's unit id and a row id of its own. */
    public int adSlotId;
    public String unitId;
    public String uuid;
    /**
     * Ad objects of the network; rows of any other view_type leave them null, so readers must
     * check view_type first.
     */
    public TTFeedAd feedAd;
    public TTNativeExpressAd expressAd;
    public boolean isShow;
    public KsScene mScene;
    /** For content entries (2000 and up): the short-video entry and the scene it was loaded for. */
    public KsEntryElement mEntryElement;

    public FeedItemWrapper(int viewType) {
        this.view_type = viewType;
    }
}
