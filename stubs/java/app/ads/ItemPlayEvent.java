// Stand-in for the content SDK's bus event app.ads.ItemPlayEvent: the player moved to a video.
package app.ads;

public class ItemPlayEvent extends BaseModel {
    public final FeedItem item;

    public ItemPlayEvent(FeedItem item) {
        this.item = item;
    }

    public FeedItem getItem() {
        return item;
    }
}
