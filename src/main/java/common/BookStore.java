/*
 * Reads and writes books through the session's BookDao, keyed by book_id rather than the row's
 * _id. findBook turns a row into a BookInfo and saveBook does the reverse with the same column
 * names, so a column added to one must be added to the other.
 */
package common;

import android.content.ContentValues;

import com.app.quba.greendao.gen.BookDao;

import java.util.List;

import app.ads.BaseDao;
import app.ads.BookInfo;
import app.ads.TextUtil;

/**
 * The reader's books with their reading positions, one row per book id in the table "book" of the
 * app database.
 */
public class BookStore extends BaseDao {

    public BookDao dao() {
        return getSession().getBookDao();
    }

    public ContentValues row(String id) {
        List<ContentValues> rows = dao().queryBuilder().where(BookDao.Properties.BookId.eq(id)).list();
        // If several rows share the id, only the first one listed is used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The stored copy of the book, or null when it was never stored. */
    public BookInfo findBook(String id) {
        // A null id returns null without touching the database.
        ContentValues row = id == null ? null : row(id);
        if (row == null) {
            return null;
        }
        BookInfo book = new BookInfo();
        book.id = id;
        book.title = row.getAsString("title");
        book.author = row.getAsString("author");
        book.coverUrl = row.getAsString("cover_url");
        book.historyChapterNum = row.getAsInteger("history_chapter_num");
        book.scrollOffset = row.getAsInteger("scroll_offset");
        book.chapterCount = row.getAsInteger("chapter_count");
        return book;
    }

    /** Writes the book over its stored row, or adds a row for it. */
    public void saveBook(BookInfo book) {
        ContentValues old = row(book.id);
        ContentValues row = new ContentValues();
        if (old != null) {
            // Reusing the stored _id makes insertOrReplace overwrite that row; without it a second
            // save would add another row for the same book.
            row.put("_id", old.getAsLong("_id"));
        }
        row.put("book_id", book.id);
        row.put("title", book.title);
        row.put("author", book.author);
        row.put("cover_url", book.coverUrl);
        row.put("history_chapter_num", book.historyChapterNum);
        row.put("scroll_offset", book.scrollOffset);
        row.put("chapter_count", book.chapterCount);
        dao().insertOrReplace(row);
    }

    /** Puts a book that has no id yet on the shelf under a new id. */
    public void addBook(BookInfo book) {
        // The random 25-character id replaces any id the book already had before it is saved.
        book.setId(TextUtil.randomString(25));
        saveBook(book);
    }
}
