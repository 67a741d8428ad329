/*
 * Lets any table made of an autoincrement "_id" plus text columns be used through greenDAO, with
 * ContentValues as the entity. A subclass passes its column names once. Table creation, statement
 * binding and cursor reading all walk that same array, so the column at position i always sits at
 * SQL index i + 2 and at cursor offset + i + 1.
 */
package com.app.quba.greendao.gen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.ads.DaoSession;

/**
 * DAO over rows held as ContentValues: an INTEGER "_id" key followed by text columns.
 */
public abstract class RowDao extends AbstractDao<ContentValues, Long> {

    /**
     * The subclass's column list, without "_id"; shared by binding and reading.
     */
    public final String[] columns;

    public RowDao(DaoConfig config, DaoSession daoSession, String... columns) {
        super(config, daoSession);
        this.columns = columns;
    }

    public static void createTable(Database db, boolean ifNotExists, String table, String... columns) {
        // For table "t" and columns {"a", "b"} this builds: CREATE TABLE "t" ("_id" INTEGER
        // PRIMARY KEY AUTOINCREMENT,"a" TEXT,"b" TEXT);
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "")
                .append('"').append(table).append("\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : columns) {
            sql.append(",\"").append(column).append("\" TEXT");
        }
        db.execSQL(sql.append(");").toString());
    }

    public static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, ContentValues entity) {
        // Clearing first leaves every unbound slot NULL, so a missing or null value is stored as
        // NULL rather than as a value left from the previous row.
        stmt.clearBindings();
        Long id = entity.getAsLong("_id");
        // With no "_id" the key slot stays NULL and SQLite assigns the next row id.
        if (id != null) stmt.bindLong(1, id);
        for (int i = 0; i < columns.length; i++) {
            String value = entity.getAsString(columns[i]);
            if (value != null) stmt.bindString(i + 2, value);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentValues entity) {
        stmt.clearBindings();
        Long id = entity.getAsLong("_id");
        if (id != null) stmt.bindLong(1, id);
        for (int i = 0; i < columns.length; i++) {
            String value = entity.getAsString(columns[i]);
            if (value != null) stmt.bindString(i + 2, value);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ContentValues readEntity(Cursor cursor, int offset) {
        ContentValues entity = new ContentValues();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentValues entity, int offset) {
        // The key comes first at offset, then column i at offset + i + 1.
        entity.put("_id", readKey(cursor, offset));
        for (int i = 0; i < columns.length; i++) {
            entity.put(columns[i], cursor.isNull(offset + i + 1) ? null : cursor.getString(offset + i + 1));
        }
    }

    @Override
    protected Long updateKeyAfterInsert(ContentValues entity, long rowId) {
        // Writes the new row id back into the entity, so later updates and deletes of that entity
        // find the row.
        entity.put("_id", rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentValues entity) {
        // Null-safe, unlike hasKey, which needs a non-null entity.
        return entity != null ? entity.getAsLong("_id") : null;
    }

    @Override
    protected boolean hasKey(ContentValues entity) {
        return entity.getAsLong("_id") != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
