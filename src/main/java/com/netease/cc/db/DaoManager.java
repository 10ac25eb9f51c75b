/*
 * Lazily opens and caches two greenDAO databases: the shared common.db and a per-user file named
 * after the current user id. Each side is a chain of helper, master and session, built on first
 * use, and the public getters hand out DAOs from the session. They return null when the chain
 * cannot be built. All cached objects are static, so every DaoManager shares them; close() closes
 * both helpers and clears the chains, so the next getter reopens, for example against a different
 * user id.
 */
package com.netease.cc.db;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import greendao.common.AppConfigInfoDao;
import greendao.common.CacheDao;
import greendao.common.CtCodeDao;
import greendao.common.DaoMaster;
import greendao.common.DaoSession;
import greendao.common.GiftConfigInfoDao;
import greendao.common.OnlineStringDao;
import greendao.user.UserCareListDao;

/**
 * 数据库管理类
 */
public class DaoManager {

    /**
     * Created on the first getInstance call; every field of the class is static, so the instance
     * only gives access to the shared state.
     */
    private static DaoManager instance;

    private static DaoSession commonSession;
    private static DaoMaster commonMaster;
    private static CommonOpenHelper commonHelper;

    private static greendao.user.DaoSession userSession;
    private static greendao.user.DaoMaster userMaster;
    private static UserOpenHelper userHelper;

    public static DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    private static DaoSession getCommonSession() {
        if (commonSession == null && getCommonMaster() != null) {
            commonSession = getCommonMaster().newSession();
        }
        return commonSession;
    }

    private static DaoMaster getCommonMaster() {
        if (commonMaster == null && getCommonHelper() != null) {
            // 使用默认的 SQLiteDatabase 对象
            try {
                // getWritableDatabase opens or creates the file and runs CommonOpenHelper's create
                // or upgrade path, so schema migration happens on the first DAO access.
                commonMaster = new DaoMaster(getCommonHelper().getWritableDatabase());
            } catch (Exception e) {// 打开失败时返回null
                Log.logError("TAG_DB", "getCommonMaster >", true);
                Log.logException("TAG_DB", e,true);
            }
        }
        return commonMaster;
    }

    private static CommonOpenHelper getCommonHelper() {
        if (commonHelper == null) {
            commonHelper = new CommonOpenHelper(CCGRoomSDKMgr.mContext, "common.db", null);
        }
        return commonHelper;
    }

    private static greendao.user.DaoSession getUserSession() {
        if (userSession == null && getUserMaster() != null) {
            userSession = getUserMaster().newSession();
        }
        return userSession;
    }

    private static greendao.user.DaoMaster getUserMaster() {
        if (userMaster == null && getUserHelper() != null) {
            // 使用默认的 SQLiteDatabase 对象
            try {
                userMaster = new greendao.user.DaoMaster(getUserHelper().getWritableDatabase());
            } catch (Exception e) {
                Log.logError("TAG_DB", "getUserMaster >", true);
                Log.logException("TAG_DB", e,true);
            }
        }
        return userMaster;
    }

    private static UserOpenHelper getUserHelper() {
        // The user id is read only while no helper is cached, so a helper built for one user stays
        // in use after a user change until close() clears it.
        if (userHelper == null) {
            UserInfoController controller = UserInfoController.getInstance();
            String userId = controller.userId;
            // No helper is built for a blank id or the id "0"; the user chain then stays null and
            // getUserCareListDao2 returns null. Example: id "42" opens "42.db".
            if (!StringUtil.isBlank(userId) && !"0".equals(userId)) {
                String dbName = userId + ".db";
                userHelper = new UserOpenHelper(CCGRoomSDKMgr.mContext, dbName, null);
            }
        }
        return userHelper;
    }

    /**
     * Masters and sessions are nulled along with the helpers so that no cached session keeps
     * pointing at a closed database.
     */
    public void close() {
        if (userHelper != null) {
            userHelper.close();
            userHelper = null;
        }
        userMaster = null;
        userSession = null;

        if (commonHelper != null) {
            commonHelper.close();
            commonHelper = null;
        }
        commonMaster = null;
        commonSession = null;
    }

    /**
     * 全局下的表
     */
    public OnlineStringDao getOnlineStringDao2() {
        // Null means the common database could not be opened, so callers must check before use;
        // the second getCommonSession call returns the cached session.
        return getCommonSession() !=null? getCommonSession().getOnlineStringDao():null;
    }

    public GiftConfigInfoDao getGiftConfigInfoDao2() {
        return getCommonSession() !=null? getCommonSession().getGiftConfigInfoDao():null;
    }

    public UserCareListDao getUserCareListDao2() {
        return getUserSession() !=null? getUserSession().getUserCareListDao():null;
    }

    public AppConfigInfoDao getAppConfigInfoDao2() {
        return getCommonSession() !=null? getCommonSession().getAppConfigInfoDao():null;
    }

    public CacheDao getCacheDao2() {
        return getCommonSession() !=null? getCommonSession().getCacheDao():null;
    }

    public CtCodeDao getCtCodeDao2() {
        return getCommonSession() !=null? getCommonSession().getCtCodeDao():null;
    }
}
