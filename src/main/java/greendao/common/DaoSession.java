/*
 * Builds one session over a SQLite database that owns the five DAOs of the common store, each with
 * its own identity scope. The constructor works in a fixed order: it copies and scopes each
 * config, builds each DAO from its config and this session, then registers each DAO under its
 * entity class. The configs stay in fields so clear() can empty every scope later, and the getters
 * return the DAO instances built once here.
 */
package greendao.common;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each one carries the identity scope that clear() empties.
     */
    private final DaoConfig onlineStringDaoConfig;
    private final DaoConfig giftConfigInfoDaoConfig;
    private final DaoConfig appConfigInfoDaoConfig;
    private final DaoConfig cacheDaoConfig;
    private final DaoConfig ctCodeDaoConfig;

    private final OnlineStringDao onlineStringDao;
    private final GiftConfigInfoDao giftConfigInfoDao;
    private final AppConfigInfoDao appConfigInfoDao;
    private final CacheDao cacheDao;
    private final CtCodeDao ctCodeDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for every DAO class used here, or get returns null and clone
        // throws a NullPointerException; cloning keeps the scope set up on the next line on this
        // session's copy rather than on the shared map entry.
        onlineStringDaoConfig = daoConfigMap.get(OnlineStringDao.class).clone();
        onlineStringDaoConfig.initIdentityScope(type);

        giftConfigInfoDaoConfig = daoConfigMap.get(GiftConfigInfoDao.class).clone();
        giftConfigInfoDaoConfig.initIdentityScope(type);

        appConfigInfoDaoConfig = daoConfigMap.get(AppConfigInfoDao.class).clone();
        appConfigInfoDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        ctCodeDaoConfig = daoConfigMap.get(CtCodeDao.class).clone();
        ctCodeDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO is given its
        // config and this session.
        onlineStringDao = new OnlineStringDao(onlineStringDaoConfig, this);
        giftConfigInfoDao = new GiftConfigInfoDao(giftConfigInfoDaoConfig, this);
        appConfigInfoDao = new AppConfigInfoDao(appConfigInfoDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        ctCodeDao = new CtCodeDao(ctCodeDaoConfig, this);

        // Registering links each entity class to its DAO, so the session can find the DAO from an
        // entity type.
        registerDao(OnlineString.class, onlineStringDao);
        registerDao(GiftConfigInfo.class, giftConfigInfoDao);
        registerDao(AppConfigInfo.class, appConfigInfoDao);
        registerDao(Cache.class, cacheDao);
        registerDao(CtCode.class, ctCodeDao);
    }
    
    /**
     * Applies the same call to every config's getIdentityScope(), covering all five DAOs; a DAO added later needs
     * its own line here.
     */
    public void clear() {
        onlineStringDaoConfig.getIdentityScope().clear();
        giftConfigInfoDaoConfig.getIdentityScope().clear();
        appConfigInfoDaoConfig.getIdentityScope().clear();
        cacheDaoConfig.getIdentityScope().clear();
        ctCodeDaoConfig.getIdentityScope().clear();
    }

    public OnlineStringDao getOnlineStringDao() {
        return onlineStringDao;
    }

    public GiftConfigInfoDao getGiftConfigInfoDao() {
        return giftConfigInfoDao;
    }

    public AppConfigInfoDao getAppConfigInfoDao() {
        return appConfigInfoDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public CtCodeDao getCtCodeDao() {
        return ctCodeDao;
    }

}
