/*
 * Models the news feed reply for Gson or Java serialization. The field names follow the reply's
 * keys, such as publish_time and image_urls. Getters return the fields as they are, with no
 * copying or defaults.
 */
package app.ads;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the news feed (the feed API's rec3 reply).
 */
public class NewsModel implements Serializable {
    /**
     * null when the reply has no items.
     */
    public List<NewsItem> items;

    public List<NewsItem> getItems() {
        return items;
    }

    /**
     * A feed entry; type is news, news_image, news_video or news_audio.
     */
    public static class NewsItem implements Serializable {
        public String id;
        public String type;
        public String title;
        public String source;
        /** Seconds since the epoch. */
        public long publish_time;
        /**
         * Both getImageUrls and getImages return this same list.
         */
        public List<String> image_urls;
        public String video_url;
        /** Set locally once the user opened the entry. */
        public boolean isReade;

        /**
         * Fields that the reply does not include stay null, or 0 for publish_time.
         */
        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * The getters return stored values without checking them, so callers must handle null.
         */
        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public long getPublishTime() {
            return publish_time;
        }

        public List<String> getImageUrls() {
            return image_urls;
        }

        public List<String> getImages() {
            return image_urls;
        }

        public String getVideoUrl() {
            return video_url;
        }
    }

    /**
     * A related entry under an article or a video (the feed API's rel reply).
     */
    public static class FeedItemData extends NewsItem {
    }
}
