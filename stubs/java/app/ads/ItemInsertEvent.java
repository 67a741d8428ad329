// Stand-in for the content SDK's bus event app.ads.ItemInsertEvent: a video to add to the card lists.
package app.ads;

public class ItemInsertEvent extends BaseModel {
    public final FeedItem item;

    public ItemInsertEvent(FeedItem item) {
        this.item = item;
    }

    public FeedItem getItem() {
        return item;
    }
}
