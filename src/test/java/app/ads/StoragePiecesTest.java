/*
 * Exercises the storage helpers. These are table creation and dropping by the DAO master on an
 * in-memory SQLite database, a search-history DAO that keeps one row per search text, and
 * throttled writing and reading of a track-info file. Also covered are a crash command file made
 * only once and a serialized object written to a file and read back. Robolectric provides the
 * application context and its files directory.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.app.quba.base.QubaApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoragePiecesTest {

    /**
     * Lists table names in alphabetical order. It removes the two bookkeeping tables that Android
     * and SQLite add themselves, so only the DAO's tables are compared.
     */
    private static List<String> tables(Database db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type = ? order by name",
                new String[]{"table"})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        names.remove("android_metadata");
        names.remove("sqlite_sequence");
        return names;
    }

    @Test
    public void daoMasterCreatesAndDropsItsTables() {
        // create(null) opens an in-memory database, so the test starts with no tables.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        DaoMaster.createAllTables(db, false);
        assertEquals(List.of("book", "chapter", "search_history"), tables(db));
        // A second create with the if-not-exists flag false fails because the tables already
        // exist; with true it passes.
        try {
            DaoMaster.createAllTables(db, false);
            fail();
        } catch (SQLException expected) {
        }
        DaoMaster.createAllTables(db, true);
        DaoMaster.dropAllTables(db, false);
        assertEquals(List.of(), tables(db));
        // Dropping again with the if-exists flag false fails once the tables are gone; with true
        // it passes.
        try {
            DaoMaster.dropAllTables(db, false);
            fail();
        } catch (SQLException expected) {
        }
        DaoMaster.dropAllTables(db, true);
    }

    @Test
    public void searchHistoryIsSavedOncePerContentAndCleared() {
        SearchHistoryDao2 dao = new SearchHistoryDao2();
        dao.saveSearch("tea");
        dao.saveSearch("coffee");
        SearchHistory tea = dao.findByContent("tea");
        // Generated ids are 25 characters long.
        assertEquals(25, tea.getId().length());
        // Saving tea again keeps the existing row and id instead of adding a second row, so two
        // rows remain.
        dao.saveSearch("tea");

        ArrayList<SearchHistory> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals(tea.getId(), dao.findByContent("tea").getId());
        assertNull(dao.findByContent("milk"));
        // A query error gives the rows read so far: none.
        assertTrue(dao.queryList("select * from no_such_table", null).isEmpty());

        dao.clearAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void trackInfoIsWrittenThrottledAndReadBack() throws Exception {
        long now = System.currentTimeMillis();
        TrackInfoFiles.writeThrottled(now);
        File file = TrackInfoFiles.currentTrackFile();
        String first = TrackInfoFiles.readTrackInfo(now, file.getName());
        // The file's content parses as a time within one minute of now.
        assertTrue(Math.abs(Long.parseLong(first) - now) < 60_000);
        file.delete();
        // Writes are throttled to one per 30 000 ms: a write 29 999 ms after the last is skipped,
        // and one at 30 000 ms goes through.
        TrackInfoFiles.writeThrottled(now + 29_999);
        assertFalse(file.exists());
        TrackInfoFiles.writeThrottled(now + 30_000);
        assertTrue(file.exists());
        // A missing file gives the exception's message instead of text.
        assertTrue(TrackInfoFiles.readTrackInfo(now, "no-session").contains("no-session"));

        // The first call creates the crash command file and returns true. The second call returns
        // false, leaving exactly one file in the directory.
        assertTrue(CrashCommandWriter.createCrashCommandOnce());
        assertFalse(CrashCommandWriter.createCrashCommandOnce());
        File commands = new File(QubaApplication.getContext().getFilesDir(), "apminsight/crashCommand");
        assertEquals(1, commands.list().length);
    }

    @Test
    public void objectFileStoreWritesAndReadsAFile() {
        SearchHistory saved = new SearchHistory("id1", "tea", "2026-01-01 10:00:00");
        // The object is serialized to the named file and its fields survive the round trip;
        // loading a missing file gives null.
        assertTrue(ObjectFileStore.saveObject(saved, "history.obj"));
        SearchHistory loaded = (SearchHistory) ObjectFileStore.loadObject("history.obj");
        assertEquals("tea", loaded.getContent());
        assertEquals("2026-01-01 10:00:00", loaded.getCreateDate());
        assertNull(ObjectFileStore.loadObject("missing.obj"));
    }
}
