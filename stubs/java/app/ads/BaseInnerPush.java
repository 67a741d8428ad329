// Stand-in for the content SDK's in-app push base (app.ads.BaseInnerPush): the pushed feed entry and its category; a subclass
// opens the entry's detail page.
package app.ads;

public abstract class BaseInnerPush {
    public final FeedItem feed;
    public final String category;

    public BaseInnerPush(FeedItem feed, String category) {
        this.feed = feed;
        this.category = category;
    }

    public abstract void enterDetail();
}
