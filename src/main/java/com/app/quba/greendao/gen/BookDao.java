/*
 * Maps the "book" table onto RowDao's ContentValues rows. It names the seven text columns that
 * follow the "_id" key and passes the table name to the shared create and drop helpers.
 */
package com.app.quba.greendao.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession;

/**
 * DAO for table "book".
 */
public class BookDao extends RowDao {

    public static final String TABLENAME = "book";

    /**
     * Order matters: RowDao binds COLUMNS[i] to statement index i + 2 and reads it at cursor
     * offset + i + 1, so this list must follow the Properties ordinals 1 to 7. Every column,
     * counters included, is stored as TEXT.
     */
    public static final String[] COLUMNS = {"book_id", "title", "author", "cover_url", "history_chapter_num",
            "scroll_offset", "chapter_count"};

    public static class Properties {
        /**
         * Ordinal 0 is the "_id" key, which RowDao keeps under the same name in each
         * ContentValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "book_id");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        public final static Property Author = new Property(3, String.class, "author", false, "author");
        public final static Property CoverUrl = new Property(4, String.class, "coverUrl", false, "cover_url");
        public final static Property HistoryChapterNum = new Property(5, String.class, "historyChapterNum", false, "history_chapter_num");
        public final static Property ScrollOffset = new Property(6, String.class, "scrollOffset", false, "scroll_offset");
        public final static Property ChapterCount = new Property(7, String.class, "chapterCount", false, "chapter_count");
    }

    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, COLUMNS);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, COLUMNS);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
