// Stand-in for the content SDK's bus event app.ads.ItemRemoveEvent: a video to take out of the card lists, with the one
// that replaces it (or null).
package app.ads;

public class ItemRemoveEvent extends BaseModel {
    public final FeedItem item;
    public final FeedItem newItem;

    public ItemRemoveEvent(FeedItem item, FeedItem newItem) {
        this.item = item;
        this.newItem = newItem;
    }

    public FeedItem getItem() {
        return item;
    }

    public FeedItem getNewItem() {
        return newItem;
    }
}
