/*
 * Static read and write helpers over the preference files returned by SharedPreferenceProxy, each
 * naming its file, with DNS_SP used by the shorter string overloads. String values pass through
 * AESUtil.encrypt on write and AESUtil.decrypt on read, while longs are stored as given. Every
 * writer finishes with Editor.apply, which updates the in-memory values at once and writes the
 * file in the background. A null context turns each writer into a no-op and each reader into
 * returning its default or null.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.AESUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesHelper {

    private static final String DNS_SP = "na_dns_sp";
    public static final String VERSION = "updated_at";
    public static final long DEFAULT_TIME = -1;
    // 服务器刷新数据的时间
    public static final String SERVER_REFRESH_TIME = "server_refresh_time";
    // 服务器刷新数据时的网络状态
    public static final String SERVER_REFRESH_NETWORK = "server_refresh_network";
    // 服务器默认的网络状态
    public static final String DEFAULT_NETWORK = "";

    /**
     * 保存长整型数据到缓存文件
     *
     * @param context 上下文参数
     * @param key     键值
     * @param value   数值
     */
    public static void saveLong(Context context, String fileName, String key, long value) {

        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 获取一个长整型键值的数值
     *
     * @param context 上下文参数
     * @param key     键值
     * @return 数值
     */
    public static long getLong(Context context, String fileName, String key, long defValue) {
        if (context != null) {
            SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                    , fileName);
            return sharedPreferences.getLong(key, defValue);
        }

        return defValue;
    }

    /**
     * 保存一个键值对到缓存文件
     *
     * @param context 上下文参数
     * @param key     键值
     * @param value   数值
     */
    public static void saveString(Context context, String key, String value) {
        saveString(context, DNS_SP, key, value);
    }

    public static void saveString(Context context, String fileName, String key, String value) {
        if (context == null) {
            return;
        }

        // Stored encrypted, so strings written here must be read back through getString or
        // queryAll, which decrypt, not straight from SharedPreferences.
        String encrypt = AESUtil.encrypt(value);

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, encrypt);
        editor.apply();
    }

    /**
     * 保存服务器信息到缓存
     *
     * @param context        上下文参数
     * @param serverAddressList 服务器地址信息 {@link ServerAddress}
     */
    public static void saveServerList(Context context, String sp, List<ServerAddress> serverAddressList) {
        // A null or empty list writes nothing. Entries are keyed by getUrl, so two addresses with
        // one URL keep only the later one, and keys already in the file but absent from the list
        // are not removed.
        if (context == null || serverAddressList == null || serverAddressList.size() == 0) {
            return;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context, sp);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (int i = 0, size = serverAddressList.size(); i < size; i++) {
            ServerAddress serverAddress = serverAddressList.get(i);
            if (serverAddress == null) {
                continue;
            }

            editor.putString(serverAddress.getUrl(), AESUtil.encrypt(serverAddress.toString()));
        }
        editor.apply();
    }

    /**
     * 获取当前缓存的键值对
     *
     * @param context 上下文参数
     * @param key     键值
     * @return 数值
     */
    public static String getString(Context context, String key) {
        return getString(context, DNS_SP, key);
    }

    public static String getString(Context context, String fileName, String key) {
        return getString(context, fileName, key, null);
    }

    public static String getString(Context context, String fileName, String key, String def) {

        if (context == null) {
            return def;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        String values = sharedPreferences.getString(key, def);
        // The default is passed through AESUtil.decrypt as well, so on a missing key the caller
        // receives decrypt(def), not def untouched.
        return AESUtil.decrypt(values);
    }

    /**
     * 查询所有的缓存数据
     *
     * @param context 上下文参数
     * @return 缓存列表
     */
    public static Map<String, String> queryAll(Context context, String fileName) {

        if (context == null) {
            return null;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        Map all = sharedPreferences.getAll();
        // An empty file gives null, not an empty map, so callers must check for both.
        if (all == null || all.size() == 0) {
            return null;
        }
        // 解密数据
        for (String key : (Set<String>) all.keySet()) {
            // Values are replaced in the same map with their decrypted text; String.valueOf turns
            // any non-string value, such as a long from saveLong, into text before it is
            // decrypted.
            all.put(key, AESUtil.decrypt(String.valueOf(all.get(key))));
        }
        return all;
    }

    /**
     * 删除缓存文件中的一个键值
     *
     * @param context  上下文参数
     * @param fileName 缓存文件名
     * @param key      键值
     */
    public static void remove(Context context, String fileName, String key) {

        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清空所有缓存的数据
     *
     * @param context 上下文参数
     */
    public static void clearAll(Context context, String fileName) {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = SharedPreferenceProxy.getSharedPreferences(context
                , fileName);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes every key in the named file, whichever helper method wrote it.
        edit.clear();
        edit.apply();
    }
}
