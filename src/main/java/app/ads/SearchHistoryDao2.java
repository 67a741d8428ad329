/*
 * Reads and writes search history rows. saveSearch looks up a query by its text and either inserts
 * it with a new id or refreshes its creation date. getAll then returns the rows newest first. Each
 * row is mapped from cursor columns by position.
 */
package app.ads;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

public class SearchHistoryDao2 extends BaseDao {


    /**
     * Sets a random 25-character id and the current formatted time, then stores the row. The cast
     * to Object selects the base class insert rather than calling this method again.
     */
    public void insert(SearchHistory searchHistory) {
        searchHistory.setId(TextUtil.randomString(25));
        searchHistory.setCreateDate(TimeUtil.formatTime(new Date().getTime()));
        insert((Object) searchHistory);
    }


    /**
     * 查询所有检索历史记录
     */

    public ArrayList<SearchHistory> getAll() {
        return queryList("select * from search_history order by create_date desc", null);
    }

    /**
     * Columns are read by index (0 id, 1 content, 2 create_date), so the table's column order must
     * match. A null cursor gives an empty list. An exception stops reading and returns the rows
     * read so far. The cursor is closed in every case.
     */
    public final ArrayList<SearchHistory> queryList(String sql, String[] selectionArgs) {
        ArrayList<SearchHistory> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null){
                return list;
            }
            SearchHistory entity;
            while (cursor.moveToNext()) {
                entity = new SearchHistory();
                entity.setId(cursor.getString(0));
                entity.setContent(cursor.getString(1));
                entity.setCreateDate(cursor.getString(2));
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 查询某条检索记录
     */

    public SearchHistory findByContent(String content) {
        // Returns only the first row with exactly this content, or null when there is none or the
        // cursor is null.
        Cursor cursor = rawQuery("select * from search_history where content = ?", new String[]{content});
        if (cursor == null) {
            return null;
        }
        SearchHistory entity = null;
        if (cursor.moveToNext()) {
            entity = new SearchHistory();
            entity.setId(cursor.getString(0));
            entity.setContent(cursor.getString(1));
            entity.setCreateDate(cursor.getString(2));
        }
        cursor.close();
        return entity;
    }


    /**
     * 清除所有历史记录
     */

    public void clearAll() {
        // Deletes through the DAO taken from the shared database session, not through this class.
        AppDatabase.getInstance().getSession().getSearchHistoryDao().deleteAll();
    }

    /**
     * Keeps one row per query text: repeating a search updates its create_date, which moves it to
     * the top of getAll.
     */
    public void saveSearch(String content) {
        SearchHistory searchHistory = findByContent(content);
        if (searchHistory == null) {
            searchHistory = new SearchHistory();
            searchHistory.setContent(content);
            insert(searchHistory);
        } else {
            searchHistory.setCreateDate(TimeUtil.formatTime(new Date().getTime()));
            update(searchHistory);
        }
    }

}
