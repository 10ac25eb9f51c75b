/*
 * Looks up server-provided strings, such as error messages, in a database key/value table, and
 * rebuilds that table from a json list. Callers use the static getString and getErrorString, which
 * go through a lazily created shared instance.
 */
package com.netease.ccgroomsdk.config;

import com.netease.cc.common.log.Log;
import com.netease.cc.db.DaoManager;

import greendao.common.OnlineString;
import greendao.common.OnlineStringDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineStringConfig {
    private static OnlineStringConfig instance;

    public static OnlineStringConfig getInstance() {
        if (instance == null) {
            instance = new OnlineStringConfig();
        }
        return instance;
    }

    /**
     * Returns the first matching row's value as stored, even if it is empty. No row, or any
     * exception (including one from a missing dao), gives the default.
     */
    private String queryString(String key, String defaultValue) {
        try {
            OnlineStringDao daoStr = DaoManager.getInstance().getOnlineStringDao2();
            List<OnlineString> liststr = daoStr.queryBuilder().where(OnlineStringDao.Properties.Key.eq(key)).list();
            if (liststr.size() > 0) {
                OnlineString str = liststr.get(0);
                return str.getValue();
            }
            return defaultValue;
        } catch (Exception e) {
            Log.warn("OnlineStringConfig", "innerGetString exception!" + key, true);
            return defaultValue;
        }
    }

    /**
     * "data.list" is read before the table is wiped, so a malformed response returns false and
     * keeps the old strings. Otherwise every row is deleted and entries missing "key" or "value"
     * are skipped. The result is true only if at least one row was inserted, so an empty list
     * empties the table and returns false.
     */
    public boolean refreshFromJson(JSONObject jsonObj) {
        int successCount = 0;
        try {
            OnlineStringDao daoStr = DaoManager.getInstance().getOnlineStringDao2();
            JSONArray data = jsonObj.getJSONObject("data").getJSONArray("list");
            daoStr.deleteAll();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                try {
                    OnlineString str = new OnlineString();
                    str.setKey(obj.getString("key"));
                    str.setValue(obj.getString("value"));
                    daoStr.insert(str);
                    successCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return successCount > 0;
    }

    public static String getErrorString(short sid, short cid, int rescode, String defaultValue) {
        // Masks the shorts to unsigned values. For example, sid (short) -1, cid 2 and rescode 5
        // build "error_65535_2_5" rather than a key with a negative number.
        return getString("error_" + (sid & 0xFFFF) + "_" + (cid & 0xFFFF) + "_" + rescode, defaultValue);
    }

    public static String getErrorString(int sid, int cid, int rescode, String defaultValue) {
        return getString("error_" + sid + "_" + cid + "_" + rescode, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getInstance().queryString(key, defaultValue);
    }
}
