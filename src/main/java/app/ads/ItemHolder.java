/*
 * Wraps one FeedItem as a BaseModel; the item is set only through the constructor.
 */
package app.ads;

public class ItemHolder extends BaseModel {
    public FeedItem info;

    public ItemHolder() {
    }

    public ItemHolder(FeedItem info) {
        this.info = info;
    }

    public FeedItem getInfo() {
        return info;
    }
}
