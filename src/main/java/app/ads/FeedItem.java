/*
 * Holds one feed entry's display data as mutable fields with plain getters and setters, plus a few
 * derived reads. Title, height and duration fall back across the entry's own fields, its nested
 * VideoInfo and DetailInfo, and its badge list. Child items, badges and extras live in lists that
 * are created only on the first non-null add. Status checks compare the status code against fixed
 * values, and several hooks have empty bodies here.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class FeedItem {
    public int layout;

    public int width;
    public int height;

    /**
     * Starts at 0 and changes only through setState(). onChange() receives an int but has an empty
     * body and does not write it.
     */
    public int state = 0;
    /**
     * Defaults to -1, so a new item fails isCode0() and every other status check until setStatus()
     * is called.
     */
    public int status = -1;
    public String layoutText;

    public String sourceTag;
    public String pinTag;
    public String title;
    public String coverUrl;

    public String avatarUrl;
    public String shareUrl;
    public String deepLink;
    public String iconUrl;
    public String tipText;
    public String actionUrl;

    public int type;
    public String contentType;

    public boolean isAd;

    public int commentCount;
    public int shareCount;

    public String category;
    /**
     * Also returned by getGroupId(), so group id and timestamp are one value.
     */
    public long timestamp;
    public long publishTime;
    public String authorName;

    /**
     * Mixed list: getCoverImageList() picks out the entries whose runtime type is FeedImage.
     */
    public List<FeedTag> badges;
    public List<FeedExtra> extraList;
    /**
     * Created lazily by addChild() and stays null while no child has been added.
     */
    public List<FeedItem> children;
    public JSONObject extraJson;
    public JSONObject reportJson;

    public AdInfo adInfo;
    public VideoInfo videoInfo;
    public DetailInfo detailInfo;
    public ExtraInfo extraInfo;
    public CardInfo cardInfo;

    public boolean hasCover;

    public boolean liked;
    public boolean favored;
    public boolean expanded;

    /**
     * Compared with 2 and 3 by isViewTypeTwo() and isViewTypeThree(), which findChildTypeTwo() and
     * findChildTypeThree() use to search children.
     */
    public int viewType = 0;
    public long duration;
    public int priority;

    public boolean hidden = false;
    public float ratio;

    /**
     * Set independently and not derived from the size of the cover image list.
     */
    public int imageCount;

    public String picUrl;
    public String label;

    public long startTime;
    public long endTime;
    public int lines;
    public String summary;
    public String subtitle;
    public String extraUrl;
    public boolean isVideo;

    /**
     * Separate from read: markRead() and isRead() use read, while isHasRead() and setHasRead() use
     * this flag.
     */
    public boolean hasRead = false;
    public boolean selected = false;
    public boolean folded = false;
    public boolean read = false;

    /**
     * Leaves every field at its declared or Java default; the lists stay null until the add
     * methods run.
     */
    public FeedItem() {
    }

    public int getState() {
        return this.state;
    }

    public CardInfo getCardInfo() {
        return this.cardInfo;
    }

    public ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isPinProtected() {
        // Calling equals on the literal keeps a null pinTag from throwing; null simply yields
        // false.
        return "置顶保护".equals(this.pinTag);
    }

    public String getMediaType() {
        // Derived only from isVideo; contentType plays no part.
        return this.isVideo ? "video" : "text";
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Falls back in order: own title, then the video name, then badge titles. Example: an empty
     * title, a null video name and badges [null, tag with empty title, tag titled X] give X.
     */
    public String getDisplayTitle() {
        String title = this.getTitle();
        if (TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(title) && this.getVideoInfo() != null) {
                title = this.getVideoInfo().getName();
            }

            // Entered only when the video step left the title empty or there is no VideoInfo.
            if (TextUtils.isEmpty(title) && this.getBadges() != null) {
                // Badges are walked in list order, so earlier badges take priority.
                Iterator<FeedTag> iterator = this.getBadges().iterator();

                while (iterator.hasNext()) {
                    FeedTag tag = iterator.next();
                    // A null badge leaves title unchanged and the loop goes on.
                    if (tag != null) {
                        title = tag.getTitle();
                    }

                    // Stops at the first non-empty title. If none is found, the result is whatever
                    // the last non-null badge held, which may be empty or null.
                    if (!TextUtils.isEmpty(title)) {
                        break;
                    }
                }
            }
        }

        return title;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public boolean isCover() {
        // Reports hasCover, which setCover() writes; coverUrl is not consulted.
        return this.hasCover;
    }

    public boolean isLiked() {
        return this.liked;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public boolean isAd() {
        // Reads the isAd flag set by setAd(); whether adInfo is present does not affect it.
        return this.isAd;
    }

    public String getCategory() {
        return this.category;
    }

    public int getType() {
        return this.type;
    }

    public String getContentType() {
        return this.contentType;
    }

    public boolean isRead() {
        return this.read;
    }

    public void markRead() {
        this.read = true;
    }

    public boolean isCode1870() {
        // Matches one fixed status code; the other isCode checks work the same way with their own
        // values.
        return this.getStatus() == 1870;
    }

    public boolean isCode49() {
        return this.getStatus() == 49;
    }

    public boolean isCode0() {
        return this.getStatus() == 0;
    }

    public JSONObject getReportJson() {
        return this.reportJson;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getRatio() {
        return this.ratio;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public boolean isViewTypeTwo() {
        return this.viewType == 2;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public boolean isViewTypeThree() {
        return this.viewType == 3;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    /**
     * Returns the first non-null child with viewType 2, or null when children is null or has no
     * match.
     */
    public FeedItem findChildTypeTwo() {
        if (this.children != null) {
            for (FeedItem item : this.children) {
                if (item != null && item.isViewTypeTwo()) {
                    return item;
                }
            }
        }

        return null;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Same search as findChildTypeTwo(), but for viewType 3.
     */
    public FeedItem findChildTypeThree() {
        if (this.children != null) {
            for (FeedItem item : this.children) {
                if (item != null && item.isViewTypeThree()) {
                    return item;
                }
            }
        }

        return null;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public boolean isCode1871() {
        return this.getStatus() == 1871;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getExtraUrl() {
        return this.extraUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTipText() {
        return this.tipText;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isHasRead() {
        return this.hasRead;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Unlike getHeight(), reads the field directly without consulting the nested infos.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Does nothing in this class; the same holds for onError, onAttach, onScroll and onChange.
     */
    public void onLoad(String url) {
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public boolean isFolded() {
        return this.folded;
    }

    /**
     * Prefers DetailInfo, then VideoInfo, over the own height, so setHeight() has no effect while
     * either is set. The float is truncated toward zero by intValue(), so 719.8 becomes 719.
     */
    public int getHeight() {
        if (this.detailInfo != null) {
            return Float.valueOf(this.detailInfo.getHeight()).intValue();
        } else {
            return this.videoInfo != null ? Float.valueOf(this.videoInfo.getHeight()).intValue() : this.height;
        }
    }

    public void onError(String url) {
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public int getLines() {
        return this.lines;
    }

    public String getLayoutText() {
        return this.layoutText;
    }

    public void setLayoutText(String layoutText) {
        this.layoutText = layoutText;
    }

    public void setPinTag(String pinTag) {
        this.pinTag = pinTag;
    }

    /**
     * Falls back to DetailInfo only when the own duration is zero or negative. With duration 0 and
     * a detail duration of 30 it returns 30; with duration 5 it returns 5 regardless.
     */
    public long getDuration() {
        if (this.detailInfo != null && this.duration <= 0L) {
            return this.detailInfo.getDuration();
        } else {
            return this.duration;
        }
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public int getShareCount() {
        return this.shareCount;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageCount() {
        return this.imageCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public List<FeedTag> getBadges() {
        return this.badges;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public DetailInfo getDetailInfo() {
        return this.detailInfo;
    }

    /**
     * True whenever a CardInfo has been set, regardless of its contents.
     */
    public boolean hasCardInfo() {
        return this.getCardInfo() != null;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCover(boolean hasCover) {
        this.hasCover = hasCover;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setFavored(boolean favored) {
        this.favored = favored;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getLayout() {
        return this.layout;
    }

    public boolean isVideo() {
        // Same flag that getMediaType() turns into its string.
        return this.isVideo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setReportJson(JSONObject reportJson) {
        this.reportJson = reportJson;
    }

    public long getPublishTime() {
        return this.publishTime;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Ignores null. The list is created on the first accepted child and keeps duplicates and
     * insertion order.
     */
    public void addChild(FeedItem item) {
        if (item != null) {
            if (this.children == null) {
                this.children = new ArrayList<>();
            }

            this.children.add(item);
        }

    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /** The feed's group id, held in timestamp. */
    public long getGroupId() {
        return this.timestamp;
    }

    /** The cover as an image, or null without a cover URL. */
    public FeedImage getCoverImage() {
        // Only null is checked, so an empty coverUrl still yields an image with an empty url; each
        // call builds a new FeedImage.
        if (this.coverUrl == null) {
            return null;
        }
        FeedImage image = new FeedImage();
        image.url = this.coverUrl;
        return image;
    }

    /** The badges that are images (the cover list). */
    public List<FeedImage> getCoverImageList() {
        // A new list on every call, empty rather than null when there are no badges or none is a
        // FeedImage.
        List<FeedImage> list = new ArrayList<>();
        if (this.badges != null) {
            // Uses the runtime type, so subclasses of FeedImage are included too.
            for (FeedTag tag : this.badges) {
                if (tag instanceof FeedImage) {
                    list.add((FeedImage) tag);
                }
            }
        }
        return list;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Same lazy creation and null handling as addChild(), applied to badges.
     */
    public void addTag(FeedTag tag) {
        if (tag != null) {
            if (this.badges == null) {
                this.badges = new ArrayList<>();
            }

            this.badges.add(tag);
        }

    }

    /**
     * Same pattern as addTag(), for extraList.
     */
    public void addExtra(FeedExtra extra) {
        if (extra != null) {
            if (this.extraList == null) {
                this.extraList = new ArrayList<>();
            }

            this.extraList.add(extra);
        }

    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void onAttach(boolean attach) {
    }

    public void onScroll(int percent) {
    }

    public void onChange(int state) {
    }
}
