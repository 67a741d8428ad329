// Stand-in for the content SDK's feed response (app.ads.VideoCardResponse): the raw video entries of one page and the
// FeedItems parsed from them.
package app.ads;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class VideoCardResponse {
    public final String requestId;
    public final JSONArray rawData;
    public final List<FeedItem> feedList = new ArrayList<>();

    public VideoCardResponse(String requestId, JSONArray rawData) {
        this.requestId = requestId;
        this.rawData = rawData;
        for (int i = 0; i < rawData.length(); i++) {
            feedList.add(FeedParser.parseFeed(rawData.optJSONObject(i)));
        }
    }

    public boolean isSuccess() { return requestId != null; }
    public String getRequestId() { return requestId; }
    public JSONArray getRawData() { return rawData; }
    public List<FeedItem> getFeedList() { return feedList; }
}
