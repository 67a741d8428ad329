/*
 * Maps the "chapter" table onto RowDao's ContentValues rows, with six text columns after the "_id"
 * key and the shared create and drop helpers.
 */
package com.app.quba.greendao.gen;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession;

/**
 * DAO for table "chapter".
 */
public class ChapterDao extends RowDao {

    public static final String TABLENAME = "chapter";

    /**
     * Must keep the order of the Properties ordinals 1 to 6, since RowDao places column i at
     * statement index i + 2 and at cursor offset + i + 1.
     */
    public static final String[] COLUMNS = {"book_id", "chapter_id", "title", "content", "extra", "chapter_key"};

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "book_id");
        public final static Property ChapterId = new Property(2, String.class, "chapterId", false, "chapter_id");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property Extra = new Property(5, String.class, "extra", false, "extra");
        /**
         * The field is named Key, but its column, and the ContentValues key RowDao uses for it, is
         * "chapter_key".
         */
        public final static Property Key = new Property(6, String.class, "key", false, "chapter_key");
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, COLUMNS);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, COLUMNS);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
