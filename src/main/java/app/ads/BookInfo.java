/*
 * Book record passed between screens by Java serialization; Gson reads coverUrl from the JSON key
 * "cover_url".
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book of the backend with the reader's place in it: the chapter index and the pixel offset
 * inside that chapter. ReadActivity gets it as the Serializable extra "book"; BookStore keeps it.
 */
public class BookInfo implements Serializable {
    /**
     * id has both a getter and a setter; title, author and coverUrl have only getters, so they are
     * filled by deserialization or direct field access.
     */
    public String id;
    public String title;
    public String author;
    @SerializedName("cover_url")
    public String coverUrl;
    /**
     * Both place fields are ints set through setters and start at 0: chapter 0, offset 0, for a
     * book never opened.
     */
    public int historyChapterNum;
    public int scrollOffset;
    public int chapterCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getHistoryChapterNum() {
        return historyChapterNum;
    }

    public void setHistoryChapterNum(int historyChapterNum) {
        this.historyChapterNum = historyChapterNum;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }
}
