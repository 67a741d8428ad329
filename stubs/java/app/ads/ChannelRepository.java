// Stand-in for the content SDK's news channel list (app.ads.ChannelRepository): the channels of res/raw/dp_content.json; every
// scene gets the same list.
package app.ads;

import java.util.List;

public class ChannelRepository {
    public static List<ChannelConfig.NewsItem> getChannels(String scene) {
        return NewsData.channels();
    }
}
