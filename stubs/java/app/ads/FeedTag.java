// Stand-in for the content SDK's feed entry badge (app.ads.FeedTag): a titled tag on a FeedItem.
package app.ads;

public class FeedTag {
    public String title;

    public String getTitle() {
        return title;
    }
}
