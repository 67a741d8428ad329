// Stand-in for the content SDK's article page request (app.ads.NewsDetailRequest): the feed, its category, the push info and the
// news settings that DPNewsDetailActivity opens with.
package app.ads;

import com.bytedance.sdk.dp.DPWidgetNewsParams;

public class NewsDetailRequest {
    public FeedItem feed;
    public String category;
    public boolean fromPush;
    public long pushId;
    public DPWidgetNewsParams newsParams;

    public static NewsDetailRequest obtain() {
        return new NewsDetailRequest();
    }

    public void setPushInfo(boolean fromPush, long pushId) {
        this.fromPush = fromPush;
        this.pushId = pushId;
    }

    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNewsParams(DPWidgetNewsParams params) {
        this.newsParams = params;
    }

    @Override
    public String toString() {
        return feed == null ? "" : feed.getTitle() + "\n" + category;
    }
}
