// Stand-in for the content SDK's news data (app.ads.NewsData): the channels and news items of res/raw/dp_content.json, read
// once; the news entries have no images (their rows show the placeholder).
package app.ads;

import com.app.quba.R;
import com.app.quba.base.QubaApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class NewsData {
    private static JSONObject content;

    public static class NewsItem extends app.ads.NewsItem {
        public NewsItem(long channel, String title, String source, String time) {
            super(channel, title, source, time);
        }

        public String getTitle() {
            return title;
        }
    }

    static synchronized JSONObject content() {
        if (content == null) {
            try (InputStream in = QubaApplication.getContext().getResources().openRawResource(R.raw.dp_content)) {
                content = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                content = new JSONObject();
            }
        }
        return content;
    }

    public static List<ChannelConfig.NewsItem> channels() {
        List<ChannelConfig.NewsItem> channels = new ArrayList<>();
        JSONArray array = content().optJSONArray("channels");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject c = array.optJSONObject(i);
            channels.add(new ChannelConfig.NewsItem(c.optString("name"), c.optLong("id")));
        }
        return channels;
    }

    public static List<NewsItem> all() {
        List<NewsItem> news = new ArrayList<>();
        JSONArray array = content().optJSONArray("news");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject n = array.optJSONObject(i);
            news.add(new NewsItem(n.optLong("channel"), n.optString("title"), n.optString("source"), n.optString("time")));
        }
        return news;
    }

    public static List<NewsItem> ofChannel(long channel) {
        List<NewsItem> news = new ArrayList<>();
        for (NewsItem item : all()) {
            if (item.channel == channel) {
                news.add(item);
            }
        }
        return news;
    }
}
