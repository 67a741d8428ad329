// Stand-in for the content SDK's news entry (app.ads.NewsItem): channel id, title, source, time and its images.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class NewsItem {
    public final long channel;
    public final String title;
    public final String source;
    public final String time;
    public final List<ImageInfo> images = new ArrayList<>();

    public NewsItem(long channel, String title, String source, String time) {
        this.channel = channel;
        this.title = title;
        this.source = source;
        this.time = time;
    }

    public List<ImageInfo> getImages() {
        return images;
    }
}
