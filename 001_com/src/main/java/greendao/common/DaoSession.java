package greendao.common;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a_2;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final a_2 onlineStringDaoConfig;
    private final a_2 giftConfigInfoDaoConfig;
    private final a_2 appConfigInfoDaoConfig;
    private final a_2 cacheDaoConfig;
    private final a_2 ctCodeDaoConfig;

    private final OnlineStringDao onlineStringDao;
    private final GiftConfigInfoDao giftConfigInfoDao;
    private final AppConfigInfoDao appConfigInfoDao;
    private final CacheDao cacheDao;
    private final CtCodeDao ctCodeDao;

    /**
     * Every DAO class listed below must have an entry in daoConfigMap; a missing one makes get()
     * return null and the constructor fails before any DAO exists.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // Each DAO works on its own copy of the shared config, so setting the identity scope type
        // here leaves the map's entry unchanged.
        onlineStringDaoConfig = daoConfigMap.get(OnlineStringDao.class).a();
        onlineStringDaoConfig.a(type);

        giftConfigInfoDaoConfig = daoConfigMap.get(GiftConfigInfoDao.class).a();
        giftConfigInfoDaoConfig.a(type);

        appConfigInfoDaoConfig = daoConfigMap.get(AppConfigInfoDao.class).a();
        appConfigInfoDaoConfig.a(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).a();
        cacheDaoConfig.a(type);

        ctCodeDaoConfig = daoConfigMap.get(CtCodeDao.class).a();
        ctCodeDaoConfig.a(type);

        // DAOs are built only after every config has its scope type, so none of them sees a config
        // without one.
        onlineStringDao = new OnlineStringDao(onlineStringDaoConfig, this);
        giftConfigInfoDao = new GiftConfigInfoDao(giftConfigInfoDaoConfig, this);
        appConfigInfoDao = new AppConfigInfoDao(appConfigInfoDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);
        ctCodeDao = new CtCodeDao(ctCodeDaoConfig, this);

        // Registration maps each entity class to its DAO, so session-level calls on an
        // OnlineString go to onlineStringDao.
        registerDao(OnlineString.class, onlineStringDao);
        registerDao(GiftConfigInfo.class, giftConfigInfoDao);
        registerDao(AppConfigInfo.class, appConfigInfoDao);
        registerDao(Cache.class, cacheDao);
        registerDao(CtCode.class, ctCodeDao);
    }
    
    /**
     * Applies the same call to every config's b(), covering all five DAOs; a DAO added later needs
     * its own line here.
     */
    public void clear() {
        onlineStringDaoConfig.b().a();
        giftConfigInfoDaoConfig.b().a();
        appConfigInfoDaoConfig.b().a();
        cacheDaoConfig.b().a();
        ctCodeDaoConfig.b().a();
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
