/*
 * Creates one session over a SQLite database holding the four user-store DAOs, each with its own
 * identity scope. The constructor first copies and scopes every config, then builds each DAO from
 * its config and this session, and then registers each one under its entity class. The configs
 * stay in fields so clear() can empty each scope, while the getters return the single instances
 * built here.
 */
package greendao.user;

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
     * Session-owned config copies; their identity scopes are what clear() empties.
     */
    private final DaoConfig liveHistoryDaoConfig;
    private final DaoConfig messageListDaoConfig;
    private final DaoConfig publicAccountsDaoConfig;
    private final DaoConfig userCareListDaoConfig;

    private final LiveHistoryDao liveHistoryDao;
    private final MessageListDao messageListDao;
    private final PublicAccountsDao publicAccountsDao;
    private final UserCareListDao userCareListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A missing map entry for any of these DAO classes makes get return null and clone throw a
        // NullPointerException; the clone keeps initIdentityScope from touching the config shared
        // through the map.
        liveHistoryDaoConfig = daoConfigMap.get(LiveHistoryDao.class).clone();
        liveHistoryDaoConfig.initIdentityScope(type);

        messageListDaoConfig = daoConfigMap.get(MessageListDao.class).clone();
        messageListDaoConfig.initIdentityScope(type);

        publicAccountsDaoConfig = daoConfigMap.get(PublicAccountsDao.class).clone();
        publicAccountsDaoConfig.initIdentityScope(type);

        userCareListDaoConfig = daoConfigMap.get(UserCareListDao.class).clone();
        userCareListDaoConfig.initIdentityScope(type);

        // Construction waits until all four configs are scoped, because each DAO takes its config
        // and this session.
        liveHistoryDao = new LiveHistoryDao(liveHistoryDaoConfig, this);
        messageListDao = new MessageListDao(messageListDaoConfig, this);
        publicAccountsDao = new PublicAccountsDao(publicAccountsDaoConfig, this);
        userCareListDao = new UserCareListDao(userCareListDaoConfig, this);

        // After these calls the session can find a DAO from its entity's class.
        registerDao(LiveHistory.class, liveHistoryDao);
        registerDao(MessageList.class, messageListDao);
        registerDao(PublicAccounts.class, publicAccountsDao);
        registerDao(UserCareList.class, userCareListDao);
    }
    
    /**
     * Makes the same call on each of the four configs' getIdentityScope(); a newly added DAO needs its own line
     * here.
     */
    public void clear() {
        liveHistoryDaoConfig.getIdentityScope().clear();
        messageListDaoConfig.getIdentityScope().clear();
        publicAccountsDaoConfig.getIdentityScope().clear();
        userCareListDaoConfig.getIdentityScope().clear();
    }

    public LiveHistoryDao getLiveHistoryDao() {
        return liveHistoryDao;
    }

    public MessageListDao getMessageListDao() {
        return messageListDao;
    }

    public PublicAccountsDao getPublicAccountsDao() {
        return publicAccountsDao;
    }

    public UserCareListDao getUserCareListDao() {
        return userCareListDao;
    }

}
