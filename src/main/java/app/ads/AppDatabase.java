/*
 * Opens the greenDAO database once and hands out its single DaoSession; the first getInstance call
 * does the open on the calling thread.
 */
package app.ads;

import android.content.Context;

import com.app.quba.base.QubaApplication;

import org.greenrobot.greendao.database.Database;

/**
 * The app's database "quba.db", opened once through DaoMaster; an older schema is dropped and
 * created again.
 */
public class AppDatabase {
    public static final String DB_NAME = "quba.db";

    public static volatile AppDatabase instance;

    public final DaoSession session;

    public AppDatabase(Context context) {
        // On a schema upgrade every table is dropped (skipping missing ones) and recreated, so all
        // stored rows are lost.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME, null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                DaoMaster.dropAllTables(db, true);
                onCreate(db);
            }
        };
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static AppDatabase getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = new AppDatabase(QubaApplication.getContext());
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
