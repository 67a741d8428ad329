/*
 * Holds one page of feed content as public mutable fields read through getters: paging numbers,
 * the items on the page, one set of video details, counters and display indexes. addItem is the
 * only method with logic; it builds the item list on first use and skips null entries. ContentItem
 * tells its kind apart by a case-insensitive match on its type text. No values are checked,
 * converted or related to each other, so offset, limit and the DisplayInfo indexes carry whatever
 * the caller stores.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public class FeedPageResult {
    /**
     * Start position of the page as set by the caller; nothing here checks it against limit or the
     * item count.
     */
    public int offset;
    public int limit;
    /**
     * Stays null until addItem receives a non-null item or a caller assigns the field, so readers
     * must handle null as well as empty.
     */
    public List<ContentItem> items;
    /**
     * A single VideoDetails for the page as a whole, not one per item; each item only carries id,
     * name and type.
     */
    public VideoDetails pageInfo;
    public Counters counters;
    public DisplayInfo displayInfo;
    // Getters and Setters
    public List<ContentItem> getItems() {
        // Returns the stored list itself, so changes made through it show up in this result; null
        // when no item was ever added.
        return items;
    }
    public VideoDetails getPageInfo() {
        return pageInfo;
    }
    public Counters getCounters() {
        return counters;
    }
    public DisplayInfo getDisplayInfo() {
        return displayInfo;
    }
    public int getOffset() {
        return offset;
    }
    public int getLimit() {
        return limit;
    }

    /**
     * Appends one item; a null argument is ignored, so this method never puts a null entry into
     * the list.
     */
    public void addItem(ContentItem contentItem) {
        if (null != contentItem) {
            // The first non-null item builds the ArrayList, so a result that never received an
            // item keeps items as null rather than an empty list.
            if (null == this.items) {
                this.items = new ArrayList<ContentItem>();
            }
            this.items.add(contentItem);
        }
    }


    /**
     * One entry of the page, identified by id and name, whose type text decides which of the three
     * kind checks matches.
     */
    public static class ContentItem {
        // 类型字段，可以是：feed, sv, sv_draw
        public String type = "feed";

        public String id;

        public String name;

        /**
         * Leaves type at its default of feed, so isFeed returns true for items built this way.
         */
        public ContentItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Stores type as given; a null or unknown value such as video makes isFeed, isShortVideo
         * and isDrawVideo all return false.
         */
        public ContentItem(String id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        /**
         * Case-insensitive match, so FEED or Feed also count; equalsIgnoreCase returns false for a
         * null type instead of throwing.
         */
        public boolean isFeed() {
            return "feed".equalsIgnoreCase(type);
        }

        /**
         * The whole text must match ignoring case, so an sv_draw item is not reported as sv here.
         */
        public boolean isShortVideo() {
            return "sv".equalsIgnoreCase(type);
        }

        public boolean isDrawVideo() {
            return "sv_draw".equalsIgnoreCase(type);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    // 内容详情
    public static class VideoDetails {
        /**
         * Every detail, including duration and publishTime, is kept as text; nothing here parses
         * or formats it.
         */
        public String title;
        public String summary;
        public String videoUrl;
        public String coverUrl;
        public String duration;
        public String category;
        public String source;
        public String tag;
        public String publishTime;
        public String author;
        public String avatar;
        public String language;
        public String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDuration() {
            return duration;
        }

        public String getCategory() {
            return category;
        }

        public String getSource() {
            return source;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getTag() {
            return tag;
        }

        public String getSummary() {
            return summary;
        }

        public String getLanguage() {
            return language;
        }
        public void setTitle(String title) {
            this.title = title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }


    }

    // 计数器信息
    public static class Counters {
        /**
         * Counts start at 0 and the setters accept any int, including negatives; no count is
         * derived from another.
         */
        public int likeCount;
        public int commentCount;
        public int shareCount;
        public int playCount;
        public int finishCount;
        public int skipCount;
        public int replayCount;
        public int clickCount;
        public int showCount;

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getPlayCount() {
            return playCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public int getSkipCount() {
            return skipCount;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getShowCount() {
            return showCount;
        }
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setSkipCount(int skipCount) {
            this.skipCount = skipCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public void setClickCount(int clickCount) {
            this.clickCount = clickCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }
    }

    // 显示信息
    public static class DisplayInfo {
        /**
         * The three numbers are stored independently; start 10, end 19 and page size 5 would be
         * kept as set, since nothing checks that they agree.
         */
        public int startIndex;
        public int endIndex;
        public int pageSize;
        public String label;

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getLabel() {
            return label;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Plain assignment; a zero or negative limit is accepted and the item list is not trimmed to
     * it.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPageInfo(VideoDetails pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Replaces the whole Counters object; passing null makes getCounters return null.
     */
    public void setCounters(Counters counters) {
        this.counters = counters;
    }

    public void setDisplayInfo(DisplayInfo displayInfo) {
        this.displayInfo = displayInfo;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
