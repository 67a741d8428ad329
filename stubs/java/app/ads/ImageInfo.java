// Stand-in for the content SDK's news image (app.ads.ImageInfo): its URL.
package app.ads;

public class ImageInfo {
    public final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
