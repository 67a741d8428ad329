/*
 * A serializable data holder for one feed entry: author, source, URLs, timestamps, type, an error
 * code and message, and a list of media items. The outer class and MediaContent both implement
 * Serializable, so a whole entry can be serialized together with its content list. The getters
 * only return fields. The one conversion is MediaContent.setTime, which stores a formatted date
 * string.
 */
package app.ads;

import java.io.Serializable;
import java.util.List;

public class FeedModels implements Serializable {

    public String author;
    public String cagetory;
    public List<MediaContent> content;
    public long create_time;

    public int create_time_;
    public int duration;

    public int pub_time;

    public String audio_url;
    public String org_url;
    public String third_id;
    public String site_name;
    public String news_source;
    public String id;
    public String sub_cagetory;
    public String topic;
    public int type;
    public int errno;
    public String errmsg;


    public String getAuthor() {
        return author;
    }

    public List<MediaContent> getContent() {
        return content;
    }


    public long getCreateTime() {
        return create_time;
    }


    public String getNewsSource() {
        return news_source;
    }


    /**
     * Returns news_title, which is declared further down in the class, not with the other fields.
     */
    public String getNewsTitle() {
        return news_title;
    }

    public String getOrgUrl() {
        return org_url;
    }

    public int getType() {
        return type;
    }

    public String news_title;

    /**
     * One media item in the content list, holding its type, data, size, dimensions, duration and
     * time.
     */
    public static class MediaContent implements Serializable {

        public String time;

        /**
         * The timestamp is kept only as a string in yyyy-MM-dd form, so getTime returns that
         * string and not the original number.
         */
        public void setTime(long time) {
            this.time = DateUtil.format(time, "yyyy-MM-dd");
        }

        public String getTime() {
            return time;
        }

        public int height;

        public int getHeight() {
            return height;
        }

        public String type;

        public String getType() {
            return type;
        }

        public int width;

        public int getWidth() {
            return width;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String data;
        public int duration;
        public int size;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
