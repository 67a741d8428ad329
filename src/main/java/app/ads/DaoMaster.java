/*
 * Sets up the SQLite schema for the book, chapter and search-history DAOs. createAllTables and
 * dropAllTables run each DAO's static table statement in turn, and OpenHelper opens the database
 * at SCHEMA_VERSION and builds the tables when the database is first created. A DaoMaster instance
 * registers the three DAO classes, so each newSession call can build a DaoSession from the
 * resulting config map.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.quba.greendao.gen.BookDao;
import com.app.quba.greendao.gen.ChapterDao;
import com.app.quba.greendao.gen.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master object for managing DAOs and creating sessions.
 * Handles schema versioning and database creation.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The open helper and the master both receive this value, and the platform compares it with
     * the stored version to decide whether the database needs an upgrade.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Creates all tables based on greenDAO entities.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
    }

    /**
     * Drops all tables based on greenDAO entities.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
    }

    /**
     * Convenience open helper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false leaves out the IF NOT EXISTS guard, which fits here because onCreate
            // runs for a newly created database.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // These calls fill daoConfigMap, which both newSession overloads hand to DaoSession, so
        // registration has to finish in the constructor before any session is made.
        registerDaoClass(BookDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(SearchHistoryDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
