// Stand-in for the content SDK's image of a feed entry (app.ads.FeedImage): a badge that carries an image URL.
package app.ads;

public class FeedImage extends FeedTag {
    public String url;

    public String getUrl() {
        return url;
    }
}
