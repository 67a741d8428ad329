/*
 * The constructor clones each DAO's config from the map and creates the three DAOs. The map must
 * hold a config for every one of these DAO classes, or the clone call fails on null.
 */
package app.ads;

import com.app.quba.greendao.gen.BookDao;
import com.app.quba.greendao.gen.ChapterDao;
import com.app.quba.greendao.gen.SearchHistoryDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a DaoMaster's database.
 */
public class DaoSession extends AbstractDaoSession {

    public final SearchHistoryDao searchHistoryDao;
    /** The reader's books and chapters (BookStore, ChapterStore); no identity scope. */
    public final BookDao bookDao;
    public final ChapterDao chapterDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The DAO gets its own copy of the master's config, with its own identity scope.
        DaoConfig searchConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchConfig.initIdentityScope(type);
        searchHistoryDao = new SearchHistoryDao(searchConfig, this);
        // Only SearchHistory is registered, so the session's generic entity calls such as
        // insert(entity) find this DAO alone. Books and chapters are reached through their
        // getters.
        registerDao(SearchHistory.class, searchHistoryDao);
        bookDao = new BookDao(daoConfigMap.get(BookDao.class).clone(), this);
        chapterDao = new ChapterDao(daoConfigMap.get(ChapterDao.class).clone(), this);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }
}
