/*
 * Gson fills it from a reply, mapping book_id and chapter_id onto the camel-case fields.
 * ChapterStore copies it to and from table rows, where key goes into the column chapter_key.
 */
package common;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * One chapter of a book: its backend id, title and, once fetched, its text. The reading list
 * (BookListAdapter2) and the chapter drawer (OptionAdapter) show these; ChapterStore keeps them.
 */
public class ChapterInfo {
    @SerializedName("book_id")
    public String bookId;
    @SerializedName("chapter_id")
    public String chapterId;
    public String title;
    public String content;
    public String extra;
    public String key;
    /** The chapter's row in ChapterStore's table; null until it is stored. */
    public transient Long rowId;

    /** The chapter in the "data" of a getChapterContent reply. */
    public static ChapterInfo fromJson(String json) {
        // Only the "data" member of the reply is mapped; rowId is transient, so Gson neither reads
        // nor writes it and a parsed chapter starts with no row.
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), ChapterInfo.class);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
