/*
 * Static helpers over the greenDAO table of followed uids, which serves as the local follow cache.
 * Each database call is wrapped, so a missing DAO or any exception is logged and turned into a
 * default: an empty list, false, or no change.
 */
package com.netease.ccgroomsdk.controller.fans.util;

import com.netease.cc.common.log.Log;
import com.netease.cc.db.DaoManager;

import greendao.user.UserCareList;
import greendao.user.UserCareListDao;

import java.util.ArrayList;
import java.util.List;

/**
 * fans db util
 */
public class FansDbUtil {

    /**
     * get care list
     */
    public static ArrayList<Integer> getCareList() {
        // An empty table and a failed query both give a new empty list.
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            if (userCareListDao != null) {
                List<UserCareList> userCareLists = userCareListDao.queryBuilder().build().list();
                if (userCareLists != null && userCareLists.size() > 0) {
                    return toUidList(userCareLists);
                }
            }
        } catch (Exception e) {
            Log.warn("FansDBUtil", "getCareList exception!", true);
        }
        return new ArrayList<>();
    }

    /**
     * put care list
     * @param careList care list
     */
    public static void saveCareList(ArrayList<Integer> careList) {
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            if (userCareListDao != null) {
                // Inserts in one transaction without removing existing rows, so a caller that
                // wants a replacement clears the table first, as the follow-list reply does.
                userCareListDao.insertInTx(toCareEntities(careList));
            }
        } catch (Exception e) {
            Log.warn("FansDBUtil", "putCareList exception!", true);
        }
    }

    /**
     * clear care list
     */
    public static void clearCareList() {
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            if (userCareListDao != null) {
                userCareListDao.deleteAll();
            }
        } catch (Exception e) {
            Log.warn("FansDBUtil", "deleteCareListData exception!", true);
        }
    }

    /**
     * add care
     */
    public static void saveCare(int uid) {
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            if (userCareListDao != null) {
                // Deleting the uid before inserting keeps at most one row per uid, even when the
                // same follow arrives twice.
                userCareListDao.deleteWithWhere(UserCareListDao.Properties.Uid.eq(uid));
                userCareListDao.insert(new UserCareList().setUid(uid));
            }
        } catch (Exception e) {
            Log.warn("FansDBUtil", "putCare exception!", true);
        }
    }

    /**
     * delete care
     */
    public static void deleteCare(int uid) {
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            if (userCareListDao != null) {
                // Deletes every row with this uid; an unknown uid deletes nothing.
                userCareListDao.deleteWithWhere(UserCareListDao.Properties.Uid.eq(uid));
            }
        } catch (Exception e) {
            Log.warn("FansDBUtil", "deleteCare exception!" + uid, true);
        }
    }

    /**
     * has follow
     */
    public static boolean hasFollow(int uid) {
        try {
            UserCareListDao userCareListDao = DaoManager.getInstance().getUserCareListDao2();
            int count = 0;
            if (userCareListDao != null) {
                // Any matching row means the uid is followed; a failed query reports not followed.
                count = userCareListDao.queryBuilder().where(UserCareListDao.Properties.Uid.eq(uid)).build().listLazy().size();
            }
            return count != 0;
        } catch (Exception e) {
            Log.warn("FansDBUtil", "hasFollow exception!" + uid, true);
        }
        return false;
    }

    /**
     * Wraps each uid in a new entity, keeping the order of the input list.
     */
    public static List<UserCareList> toCareEntities(List<Integer> uidList) {
        List<UserCareList> resultList = new ArrayList<>();
        for (Integer uid : uidList) {
            resultList.add(new UserCareList().setUid(uid));
        }
        return resultList;
    }

    /**
     * Reverse of toCareEntities: pulls the uid from each entity in list order.
     */
    public static ArrayList<Integer> toUidList(List<UserCareList> resultList) {
        ArrayList<Integer> uids = new ArrayList<>();
        for (UserCareList userCareList : resultList) {
            uids.add(userCareList.getUid());
        }
        return uids;
    }
}
