/*
 * Every call fetches the session through AppDatabase.getInstance, so the first DAO use opens the
 * database.
 */
package app.ads;

import android.database.Cursor;

/**
 * Base of the app's DAOs: writes entities through the session of AppDatabase and runs raw queries
 * on its database.
 */
public class BaseDao {

    public DaoSession getSession() {
        return AppDatabase.getInstance().getSession();
    }

    public long insert(Object entity) {
        return getSession().insert(entity);
    }

    public void update(Object entity) {
        getSession().update(entity);
    }

    /**
     * The caller owns the returned Cursor and must close it.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getSession().getDatabase().rawQuery(sql, selectionArgs);
    }
}
