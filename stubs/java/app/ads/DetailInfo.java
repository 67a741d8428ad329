// Stand-in for the content SDK's detail part of a feed entry (app.ads.DetailInfo): the shown height and the duration.
package app.ads;

public class DetailInfo {
    public float height;
    public long duration;

    public float getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
