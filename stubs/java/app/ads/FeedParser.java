// Stand-in for the content SDK's feed entry parser (app.ads.FeedParser): a video entry of res/raw/dp_content.json (id, title,
// source, duration in seconds, cover colour) as a FeedItem; parse also reads a native item's feed_type (0 news, 49 video) into its
// status.
package app.ads;

import org.json.JSONObject;

public class FeedParser {
    public static FeedItem parseFeed(JSONObject json) {
        FeedItem item = new FeedItem();
        item.timestamp = json.optLong("id");
        item.title = json.optString("title");
        item.authorName = json.optString("source");
        item.duration = json.optInt("duration");
        item.category = "video";
        item.isVideo = true;
        return item;
    }

    public static FeedItem parse(JSONObject json) {
        FeedItem item = parseFeed(json);
        item.setStatus(json.optInt("feed_type"));
        item.isVideo = item.isCode49();
        return item;
    }
}
