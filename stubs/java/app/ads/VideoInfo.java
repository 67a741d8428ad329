// Stand-in for the content SDK's video part of a feed entry (app.ads.VideoInfo): its name, cover and shown height.
package app.ads;

public class VideoInfo {
    public String name;
    public String coverUrl;
    public float height;

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public float getHeight() {
        return height;
    }
}
