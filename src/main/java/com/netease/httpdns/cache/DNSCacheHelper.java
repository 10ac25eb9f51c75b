/*
 * Persists HTTPDNS data through SharedPreferencesHelper in three preference files: resolved
 * domains grouped by network type in DOMAIN_SP_NAME, server addresses keyed by URL in
 * SERVICE_SP_NAME, and the session id in SERVICE_CONFIG_SP_NAME. It is a process-wide singleton
 * that needs a Context from init before any call does work; until then writers do nothing and
 * readers return null or an empty string. Each network type's domain entries are stored as one
 * JSON object that maps host to DomainInfo text. An add or delete therefore reads, edits and
 * rewrites that whole object for the current network while holding synLock.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DNSCacheHelper {

    private static DNSCacheHelper instance;
    private Context mContext;
    /**
     * Shared monitor for creating the singleton and for the read-modify-write of the domain file;
     * the one-byte array is only ever used as a lock.
     */
    private static final byte[] synLock = new byte[1];

    public static final String SESSION_KEY = "session_id";

    // 域名数据 network type - host - DomainInfo
    private static final String DOMAIN_SP_NAME = "wangguanbu_domain_sp";

    // 服务器数据 url - ServerAddress
    private static final String SERVICE_SP_NAME = "wangguanbu_service_sp";

    // SESSION_ID session_id - String
    public static final String SERVICE_CONFIG_SP_NAME = "wangguanbu_service_config_sp";

    private DNSCacheHelper() {
    }


    /**
     * 单例的双重校验
     *
     * @return 单例对象
     */
    public static DNSCacheHelper getInstance() {

        if (instance == null) {

            synchronized (synLock) {

                // The second null check inside the lock stops two threads that both saw null
                // outside it from creating two instances.
                if (instance == null) {
                    instance = new DNSCacheHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     *
     * @param context 上下文参数 用于获取SharedPreferences
     */
    public void init(Context context) {
        if (context != null) {
            // The application context is kept so that an Activity passed in is not retained by the
            // singleton; a null context leaves any earlier one in place.
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 添加域名信息到缓存
     *
     * @param host       域名
     * @param domainInfo 域名解析信息 {@link DomainInfo}
     */
    public void addDomainInfo(String host,
                              DomainInfo domainInfo) {

        if (mContext == null || domainInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(host)) {
            return;
        }

        synchronized (synLock) {

            // Entries are filed under the network type current at call time, so one host can hold
            // a different DomainInfo for each network type.
            String networkType = NetworkUtil.getNetworkType();
            // 查询当前的缓存
            String cache = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, networkType);

            JSONObject jsonObject = null;

            if (TextUtils.isEmpty(cache)) {
                jsonObject = new JSONObject();
            } else {
                try {
                    jsonObject = new JSONObject(cache);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A stored value that fails to parse aborts the add, leaving that value in the file
            // rather than overwriting it.
            if (jsonObject == null) {
                return;
            }

            String info = jsonObject.optString(host);
            // 有数据 先删除
            if (!TextUtils.isEmpty(info)) {
                jsonObject.remove(host);
            }

            // 添加到缓存
            try {
                // DomainInfo.toString is the stored form and queryAllDomainInfo reads it back with
                // DomainInfo.getDomainFromCache, so the two formats must stay in step.
                jsonObject.put(host, domainInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // 保存域名数据
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, networkType, jsonObject.toString());
        }
    }

    /**
     * 查询所有的域名信息
     *
     * @return 域名缓存数据 {@link DomainInfo}
     */
    public Map<String, Map<String, DomainInfo>> queryAllDomainInfo() {

        if (mContext == null) {
            return null;
        }

        Map<String, Map<String, DomainInfo>> domainCaches = new HashMap<>();

        synchronized (synLock) {

            // Each key in the domain file is a network type and each value, after decryption, is a
            // JSON object of host to DomainInfo text.
            Map<String, String> cache = SharedPreferencesHelper.queryAll(mContext, DOMAIN_SP_NAME);

            // No stored data gives null rather than an empty map, the same result as a missing
            // context.
            if (cache == null || cache.size() == 0) {
                return null;
            }

            for (Map.Entry<String, String> stringStringEntry : cache.entrySet()) {

                if (stringStringEntry == null) {
                    continue;
                }

                String networkType = stringStringEntry.getKey();
                String info = stringStringEntry.getValue();

                if (TextUtils.isEmpty(info)) {
                    continue;
                }

                ConcurrentHashMap<String, DomainInfo> domainMap = new ConcurrentHashMap<>();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A network whose JSON fails to parse is skipped; the other networks still load.
                if (jsonObject == null) {
                    continue;
                }

                Iterator<String> hosts = jsonObject.keys();

                while (hosts.hasNext()) {

                    String host = hosts.next();
                    String jsonValue = jsonObject.optString(host);
                    DomainInfo domainInfo = DomainInfo.getDomainFromCache(jsonValue);

                    if (domainInfo == null) {
                        continue;
                    }

                    // The inner map is keyed by the host read from DomainInfo, not by the JSON
                    // key, and entries that getDomainFromCache rejects are dropped.
                    domainMap.put(domainInfo.getHost(), domainInfo);
                }

                // A network whose JSON held no valid entries still gets an empty map; the result's
                // shape matches what DNSConfig.setDomainInfoCache accepts.
                domainCaches.put(networkType, domainMap);
            }
        }

        return domainCaches;
    }

    /**
     * 删除域名解析的缓存数据
     *
     * @param host 域名
     */
    public void deleteDomainInfo(String host) {

        if (TextUtils.isEmpty(host) || mContext == null) {
            return;
        }

        synchronized (synLock) {
            String networkType = NetworkUtil.getNetworkType();
            String cache = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, networkType);

            if (TextUtils.isEmpty(cache)) {
                return;
            }

            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(cache);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonObject == null) {
                return;
            }

            // Only the current network's entry for host is removed; copies saved under other
            // network types stay.
            jsonObject.remove(host);

            // 保存域名数据
            SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, networkType, jsonObject.toString());
        }
    }

    /**
     * 清空域名解析缓存数据
     */
    public synchronized void clearIpCache() {

        if (mContext == null) {
            return;
        }


        // 清空所有的IP解析缓存数据
        synchronized (synLock) {
            // Clears the domain file for every network type at once, unlike deleteDomainInfo,
            // which touches only the current one; the in-memory cache in DNSConfig is not cleared
            // here.
            SharedPreferencesHelper.clearAll(mContext, DOMAIN_SP_NAME);
        }
    }

    /**
     * 添加服务器信息列表
     *
     * @param serverAddresses 服务器信息列表
     */
    public synchronized void saveServerData(List<ServerAddress> serverAddresses) {
        if (mContext == null) {
            return;
        }

        // Adds or overwrites one entry per URL; addresses missing from the new list stay in the
        // file until clearServerCache runs.
        SharedPreferencesHelper.saveServerList(mContext, SERVICE_SP_NAME, serverAddresses);
    }

    /**
     * 获取服务器数据
     *
     * @return 服务器数据
     */
    public List<ServerAddress> queryServerData() {

        if (mContext == null) {
            return null;
        }

        // The returned list follows the map's iteration order, which need not match the order in
        // which addresses were saved.
        Map<String, String> cache = SharedPreferencesHelper.queryAll(mContext, SERVICE_SP_NAME);

        if (cache == null || cache.size() == 0) {
            return null;
        }

        List<ServerAddress> serverData = new ArrayList<>();

        for (Map.Entry<String, String> stringStringEntry : cache.entrySet()) {
            if (stringStringEntry == null) {
                continue;
            }

            String info = stringStringEntry.getValue();

            if (TextUtils.isEmpty(info)) {
                continue;
            }

            // Values that getServerFromJson cannot turn into an address are skipped, so a
            // non-empty file can still give an empty list.
            ServerAddress address = ServerAddress.getServerFromJson(info);
            if (address != null) {
                serverData.add(address);
            }
        }

        return serverData;
    }

    /**
     * 清空服务缓存数据
     */
    public synchronized void clearServerCache() {
        if (mContext == null) {
            return;
        }
        // 清空服务器的缓存数据
        SharedPreferencesHelper.clearAll(mContext, SERVICE_SP_NAME);
        // The session id lives in SERVICE_CONFIG_SP_NAME, so clearing the server cache also
        // discards it.
        SharedPreferencesHelper.clearAll(mContext, SERVICE_CONFIG_SP_NAME);
    }

    /**
     * 查询之前保存的sessionID
     *
     * @return session id
     */
    public synchronized String querySessionID() {
        if (mContext != null) {
            // The empty-string default goes through the same decrypt step in getString as any
            // stored value.
            String oldSession = SharedPreferencesHelper.getString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, "");
            return oldSession;
        }
        return "";
    }

    /**
     * 缓存当前的sessionID
     *
     * @param session session id
     */
    public synchronized void saveSessionID(String session) {
        if (mContext != null) {
            // Overwrites the previous id; without a context the value is dropped silently.
            SharedPreferencesHelper.saveString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, session);
        }
    }
}
