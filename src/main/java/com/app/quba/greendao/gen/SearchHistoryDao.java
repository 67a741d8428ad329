/*
 * Stores search-history entries in "search_history" under a text "id" key that the caller supplies
 * rather than one SQLite generates. Writes go through bindValues, where both statement kinds route
 * into one bind helper. Reads go through readEntity at fixed offsets in table column order.
 * Because the key is the entity's own text id, an insert changes nothing on the entity.
 */
package com.app.quba.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession;
import app.ads.SearchHistory;

/**
 * DAO for table "search_history". Columns in the order SearchHistoryDao2 reads them: id, content,
 * create_date.
 */
public class SearchHistoryDao extends AbstractDao<SearchHistory, String> {

    public static final String TABLENAME = "search_history";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Content = new Property(1, String.class, "content", false, "content");
        public final static Property CreateDate = new Property(2, String.class, "createDate", false, "create_date");
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id is NOT NULL, so an entity without an id fails on insert; content and create_date
        // may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," +
                "\"content\" TEXT," +
                "\"create_date\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search_history\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Statement indexes 1 to 3 follow the column order id, content, create_date.
        stmt.clearBindings();
        bind(entity.getId(), 1, stmt, null);
        bind(entity.getContent(), 2, stmt, null);
        bind(entity.getCreateDate(), 3, stmt, null);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
        bind(entity.getId(), 1, null, stmt);
        bind(entity.getContent(), 2, null, stmt);
        bind(entity.getCreateDate(), 3, null, stmt);
    }

    /**
     * Exactly one of stmt and sqlite is non-null, and the path is chosen by which one. A null
     * value is skipped, and after clearBindings that slot is bound as NULL.
     */
    private static void bind(String value, int index, DatabaseStatement stmt, SQLiteStatement sqlite) {
        if (value == null) {
            return;
        }
        if (stmt != null) {
            stmt.bindString(index, value);
        } else {
            sqlite.bindString(index, value);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Offsets offset to offset + 2 match the column order used in createTable.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // The row id is ignored: the key is the text id the entity already holds.
        return entity.getId();
    }

    @Override
    protected String getKey(SearchHistory entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(SearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
