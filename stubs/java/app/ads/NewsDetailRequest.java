// Stand-in for the content SDK's article page request (app.ads.NewsDetailRequest): the feed and its category that
// DPNewsDetailActivity shows (it is also told the push info and news settings, which nothing reads).
package app.ads;

import com.bytedance.sdk.dp.DPWidgetNewsParams;

public class NewsDetailRequest {
    private FeedItem feed;
    private String category;

    public static NewsDetailRequest obtain() {
        return new NewsDetailRequest();
    }

    public void setPushInfo(boolean fromPush, long pushId) {
    }

    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setNewsParams(DPWidgetNewsParams params) {
    }

    @Override
    public String toString() {
        return feed == null ? "" : feed.getTitle() + "\n" + category;
    }
}
