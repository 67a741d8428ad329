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

    public static final String[] COLUMNS = {"title", "author", "cover_url"};

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property CoverUrl = new Property(3, String.class, "coverUrl", false, "cover_url");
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
