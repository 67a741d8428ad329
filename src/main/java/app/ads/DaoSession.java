package app.ads;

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

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The DAO gets its own copy of the master's config, with its own identity scope.
        DaoConfig searchConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchConfig.initIdentityScope(type);
        searchHistoryDao = new SearchHistoryDao(searchConfig, this);
        registerDao(SearchHistory.class, searchHistoryDao);
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }
}
