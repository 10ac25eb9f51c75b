package greendao.user;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a.a_2;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final a_2 liveHistoryDaoConfig;
    private final a_2 messageListDaoConfig;
    private final a_2 publicAccountsDaoConfig;
    private final a_2 userCareListDaoConfig;

    private final LiveHistoryDao liveHistoryDao;
    private final MessageListDao messageListDao;
    private final PublicAccountsDao publicAccountsDao;
    private final UserCareListDao userCareListDao;

    /**
     * Every DAO class below must be present in daoConfigMap; a missing entry makes get() return
     * null and the constructor fails.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // Each DAO gets its own copy of the config, so the scope type set here does not change the
        // shared map entry.
        liveHistoryDaoConfig = daoConfigMap.get(LiveHistoryDao.class).a();
        liveHistoryDaoConfig.a(type);

        messageListDaoConfig = daoConfigMap.get(MessageListDao.class).a();
        messageListDaoConfig.a(type);

        publicAccountsDaoConfig = daoConfigMap.get(PublicAccountsDao.class).a();
        publicAccountsDaoConfig.a(type);

        userCareListDaoConfig = daoConfigMap.get(UserCareListDao.class).a();
        userCareListDaoConfig.a(type);

        // DAOs are created only after all configs have their scope type set.
        liveHistoryDao = new LiveHistoryDao(liveHistoryDaoConfig, this);
        messageListDao = new MessageListDao(messageListDaoConfig, this);
        publicAccountsDao = new PublicAccountsDao(publicAccountsDaoConfig, this);
        userCareListDao = new UserCareListDao(userCareListDaoConfig, this);

        // Links each entity class to its DAO for session-level operations.
        registerDao(LiveHistory.class, liveHistoryDao);
        registerDao(MessageList.class, messageListDao);
        registerDao(PublicAccounts.class, publicAccountsDao);
        registerDao(UserCareList.class, userCareListDao);
    }
    
    /**
     * Makes the same call on each of the four configs' b(); a newly added DAO needs its own line
     * here.
     */
    public void clear() {
        liveHistoryDaoConfig.b().a();
        messageListDaoConfig.b().a();
        publicAccountsDaoConfig.b().a();
        userCareListDaoConfig.b().a();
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
