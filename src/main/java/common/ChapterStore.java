/*
 * chapter() maps a row to a ChapterInfo and saveChapter maps it back, with the same column names.
 * rowId ties an object to its row: saveChapter sets it from insertOrReplace, and delete needs it.
 */
package common;

import android.content.ContentValues;

import com.app.quba.greendao.gen.ChapterDao;

import java.util.ArrayList;
import java.util.List;

import app.ads.BaseDao;

/**
 * The chapters of the reader's books in the table "chapter" of the app database, in reading order
 * (the order they were inserted). A stored chapter keeps its row, so a changed chapter is written
 * over it.
 */
public class ChapterStore extends BaseDao {

    public ChapterDao dao() {
        return getSession().getChapterDao();
    }

    public ArrayList<ChapterInfo> findChapters(String bookId) {
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        // String.valueOf turns a null bookId into the text "null", which is then what gets
        // searched; rows come sorted by _id, giving insertion order.
        for (ContentValues row : dao().queryBuilder().where(ChapterDao.Properties.BookId.eq(String.valueOf(bookId)))
                .orderAsc(ChapterDao.Properties.Id).list()) {
            chapters.add(chapter(row));
        }
        return chapters;
    }

    /** The stored chapter of the book with this title, or null. */
    public ChapterInfo find(String bookId, String title) {
        // The title must match exactly; with several matches limit(1) returns just one, in no set
        // order.
        List<ContentValues> rows = dao().queryBuilder().where(ChapterDao.Properties.BookId.eq(String.valueOf(bookId)),
                ChapterDao.Properties.Title.eq(String.valueOf(title))).limit(1).list();
        return rows.isEmpty() ? null : chapter(rows.get(0));
    }

    public ChapterInfo chapter(ContentValues row) {
        ChapterInfo chapter = new ChapterInfo();
        chapter.rowId = row.getAsLong("_id");
        chapter.bookId = row.getAsString("book_id");
        chapter.chapterId = row.getAsString("chapter_id");
        chapter.title = row.getAsString("title");
        chapter.content = row.getAsString("content");
        chapter.extra = row.getAsString("extra");
        chapter.key = row.getAsString("chapter_key");
        return chapter;
    }

    /** Writes the chapter over its row, or appends it at the end of its book. */
    public void saveChapter(ChapterInfo chapter) {
        ContentValues row = new ContentValues();
        if (chapter.rowId != null) {
            // A set rowId makes insertOrReplace overwrite that row; a null rowId inserts a new row
            // after the book's others.
            row.put("_id", chapter.rowId);
        }
        row.put("book_id", chapter.bookId);
        row.put("chapter_id", chapter.chapterId);
        row.put("title", chapter.title);
        row.put("content", chapter.content);
        row.put("extra", chapter.extra);
        row.put("chapter_key", chapter.key);
        // Keeping the returned id means saving the same object again overwrites its row instead of
        // adding a copy.
        chapter.rowId = dao().insertOrReplace(row);
    }

    /**
     * Saves in list order, so the list order becomes the stored reading order, and every element
     * gets its rowId.
     */
    public void insertChapters(List<ChapterInfo> chapters) {
        for (ChapterInfo chapter : chapters) {
            saveChapter(chapter);
        }
    }

    public void delete(ChapterInfo chapter) {
        // A chapter that was never saved is ignored; rowId is not cleared, so saving the object
        // again writes the row back under the same id.
        if (chapter.rowId != null) {
            dao().deleteByKey(chapter.rowId);
        }
    }
}
