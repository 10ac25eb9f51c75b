/*
 * Keeps an in-memory cache of host resolution results in a two-level map, network type to hostname
 * to DomainInfo, so an entry resolved on one network type is not served on another.
 * addDomainCache, deleteDomainCache, finishCurrentDomainScore, setDomainInfoCache and
 * updateWhenNetworkChange hold the class lock. Lookups take the current type from NetworkUtil and
 * consult only that type's map. After a network switch, updateWhenNetworkChange merges hot names
 * with hosts cached for the old and new types and drops blacklisted ones, giving the list to
 * resolve again. Deprecated helpers convert between DomainInfo and DNSCacheItem records, whose
 * content is the DomainInfo's string form read back as JSON.
 */
package com.netease.httpdns.cache;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.provider.dal.model.DNSCacheItem;
import com.netease.httpdns.util.CollectionUtil;
import com.netease.httpdns.util.NetworkUtil;
import com.netease.httpdns.util.S;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地域名缓存相关
 */
public class DomainCacheManager implements DNSRequestUrl {

    /**
     * Initial capacity for the outer cache map and for the result set in getDomainFromIp.
     */
    private static final int INIT_LIST_SIZE = 8;

    /**
     * Inner maps created by addDomainCache are ConcurrentHashMaps, but setDomainInfoCache installs
     * whatever inner maps its caller passes.
     */
    private static final Map<String, Map<String, DomainInfo>> DOMAIN_CACHE = new HashMap<>(INIT_LIST_SIZE);

    /**
     * 设置缓存
     */
    public synchronized static void addDomainCache(String hostname, DomainInfo domainInfo) {
        if (TextUtils.isEmpty(hostname) || domainInfo == null) {
            return;
        }
        // The entry is filed under the network type stored in domainInfo, not the device's current
        // type, so an entry restored from a record lands in the map of the network it was resolved
        // on.
        String currentNetWorkType = domainInfo.getNetworkType();
        Map<String, DomainInfo> map = DOMAIN_CACHE.get(currentNetWorkType);
        if (map == null) {
            // Created on the first write for a network type. ConcurrentHashMap rejects null keys
            // and values, which the checks above keep out.
            map = new ConcurrentHashMap<>();
            DOMAIN_CACHE.put(currentNetWorkType, map);
        }
        map.remove(hostname);
        map.put(hostname, domainInfo);
    }

    @Deprecated
    public static DNSCacheItem createDNSCacheItem(DomainInfo domainInfo) {
        if (domainInfo == null) {
            return null;
        }
        final DNSCacheItem dnsCacheItem = new DNSCacheItem();
        dnsCacheItem.setHost(domainInfo.getHost());
        dnsCacheItem.setCreatedAt(domainInfo.getRefreshTime());
        dnsCacheItem.setContentJson(domainInfo.toString());
        dnsCacheItem.setNetworkType(domainInfo.getNetworkType());
        return dnsCacheItem;
    }

    @Deprecated
    public static List<DNSCacheItem> createDNSCacheItemList(List<DomainInfo> domainInfoList) {
        // Returns null rather than an empty list for null or empty input; each item is filled
        // exactly as in createDNSCacheItem.
        List<DNSCacheItem> dnsCacheItemList = null;
        if (!CollectionUtil.isEmpty(domainInfoList)) {
            dnsCacheItemList = new ArrayList<>(domainInfoList.size());
            for (DomainInfo domainInfo : domainInfoList) {
                final DNSCacheItem dnsCacheItem = new DNSCacheItem();
                dnsCacheItem.setHost(domainInfo.getHost());
                dnsCacheItem.setCreatedAt(domainInfo.getRefreshTime());
                dnsCacheItem.setContentJson(domainInfo.toString());
                dnsCacheItem.setNetworkType(domainInfo.getNetworkType());
                dnsCacheItemList.add(dnsCacheItem);
            }
        }
        return dnsCacheItemList;
    }

    /**
     * 清除缓存
     */
    public synchronized static void deleteDomainCache(String hostname) {
        if (TextUtils.isEmpty(hostname)) {
            return;
        }
        // The same host cached under other network types is kept and is served again after
        // switching back.
        String currentNetWorkType = NetworkUtil.getNetworkType();
        //只清除当前网络对应缓存
        Map<String, DomainInfo> map = DOMAIN_CACHE.get(currentNetWorkType);
        if (map == null) {
            return;
        }
        map.remove(hostname);
    }

    /**
     * 清除指定网络类型下所有域名的竞速中标记
     */
    public synchronized static void finishCurrentDomainScore(String networkType) {
        // A missing or empty map is a no-op. Entries are changed in place, so any holder of those
        // same objects sees pending cleared.
        Map<String, DomainInfo> map = DOMAIN_CACHE.get(networkType);
        if (map == null || map.isEmpty()) {
            return;
        }
        for (DomainInfo domainInfo : map.values()) {
            if (domainInfo == null) {
                continue;
            }
            domainInfo.setPending(false);

        }
    }

    /**
     * 当前网络类型的缓存域名
     */
    public static List<String> getAdventDomain() {
        //先查询map
        String currentNetWorkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> map = getCacheMap().get(currentNetWorkType);
        List<String> destinationHostList = null;
        // Returns null when the current network has no entries, otherwise a list that may be
        // empty. Hosts are taken from DomainInfo.getHost() rather than from the map key.
        if (map == null || map.size() == 0) {
            return null;
        }
        destinationHostList = new ArrayList<>(map.size());
        for (String currentDomain : map.keySet()) {
            DomainInfo domainInfo = map.get(currentDomain);
            //有过竞速，有ip
            if (domainInfo != null && domainInfo.isCacheAdvent()) {
                destinationHostList.add(domainInfo.getHost());
            }
        }

        return destinationHostList;
    }

    /**
     * Only the current network type's map is searched, so a host cached solely under another type
     * returns null.
     */
    public static DomainInfo getDomainCache(String originHost) {
        if (TextUtils.isEmpty(originHost)) {
            return null;
        }
        DomainInfo domainInfo = null;
        String currentNetWorkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> map = DOMAIN_CACHE.get(currentNetWorkType);
        if (map != null) {
            domainInfo = map.get(originHost);
        }
        // Hands back a new DomainInfo built from the cached entry, not the cached object itself.
        return domainInfo != null ? new DomainInfo(domainInfo) : null;
    }

    public static Set<String> getDomainFromIp(String currentHostIP) {
        try {
            String currentNetWorkType = NetworkUtil.getNetworkType();
            Map<String, DomainInfo> map = getCacheMap().get(currentNetWorkType);
            Set<String> destinationHostList = new HashSet<>(INIT_LIST_SIZE);
            // This is a reverse lookup by linear scan of the current network's entries. An empty
            // set means no map or no match; null comes back only when an exception was caught.
            if (map == null || map.size() == 0) {
                return destinationHostList;
            }
            for (String currentDomain : map.keySet()) {
                DomainInfo domainInfo = map.get(currentDomain);
                if (domainInfo != null && domainInfo.contains(currentHostIP)) {
                    destinationHostList.add(domainInfo.getHost());
                }
            }
            return destinationHostList;

        } catch (Exception e) {
            DNSLog.e("getDomainFromIp error : " + e.getMessage());
        }
        return null;
    }

    public static boolean isDomainInBlackList(String hostName) {
        // An exact match in the options' black name list decides first; otherwise the options'
        // isDomainNeedFilter decides.
        List<String> domainBlackList = HttpDnsService.getInstance().getOptions()
                .getBlackNameList();
        if (domainBlackList != null && domainBlackList.contains(hostName)) {
            DNSLog.i(hostName + " is in domainBlackList");
            return true;
        }
        boolean domainInBlackList = HttpDnsService.getInstance().getOptions().isDomainNeedFilter(hostName);
        if (domainInBlackList) {
            DNSLog.i(hostName + " is in blackListRegexValueSet");
            return true;
        }
        return false;
    }

    /**
     * 将缓存条目解析为域名信息并写入缓存
     */
    @Deprecated
    public static void saveDnsCacheItemList(List<DNSCacheItem> dnsCacheItemList) {
        if (CollectionUtil.isEmpty(dnsCacheItemList)) {
            return;
        }
        for (DNSCacheItem dnsCacheItem : dnsCacheItemList) {
            DomainInfo domainInfo = null;
            try {
                // Items whose content fails to parse are logged and skipped. The rest go through
                // setDomainCache, so each lands under its own stored network type.
                domainInfo = DomainInfo.parse(new JSONObject(dnsCacheItem.getContentJson()), dnsCacheItem.getHost());
            } catch (JSONException e) {
                e.printStackTrace();
                domainInfo = null;
            }
            if (domainInfo != null) {
                if (S.LOG.showLog()) {
                    S.LOG.i("[DomainCacheManager]saveDnsCacheItemList, refresh domainInfo from Broadcast.");
                }
                //写入该域名信息所属网络类型的缓存
                setDomainCache(domainInfo);
            }
        }
    }

    /**
     * 设置缓存
     */
    public static void setDomainCache(DomainInfo domainInfo) {
        // A DomainInfo without a host is ignored because the host becomes the inner map key.
        if (domainInfo == null || TextUtils.isEmpty(domainInfo.getHost())) {
            return;
        }
        // The cache receives a newly constructed DomainInfo, not the caller's instance.
        domainInfo = new DomainInfo(domainInfo);
        addDomainCache(domainInfo.getHost(), domainInfo);
    }

    /**
     * 整体替换缓存
     *
     * @param domainMap 网络类型 -> (域名 -> 域名信息)
     */
    public static synchronized void setDomainInfoCache(Map<String, Map<String, DomainInfo>> domainMap) {
        if (domainMap == null) {
            return;
        }
        // Clearing before putAll makes network types absent from domainMap disappear. The caller's
        // inner maps are stored by reference, so later writes through addDomainCache modify those
        // same maps.
        DOMAIN_CACHE.clear();
        DOMAIN_CACHE.putAll(domainMap);
    }

    /**
     * 切换网络 --> 获取域名列表
     * 合集
     * 1.过滤掉黑名单内id
     * 2.过向添加热点域名
     * 3.合并切换网络前的缓存
     */
    public synchronized static List<String> updateWhenNetworkChange(String oldNetworkType) {
        // For example, hot names [a, b], old-network hosts {b, c}, current-network hosts {d} and a
        // blacklisted c give [a, b, d]. The set removes the duplicate b.
        Set<String> domainSet = new HashSet<>();
        Map<String, Map<String, DomainInfo>> cacheMap = getCacheMap();
        //1. 新增热点数据
        List<String> hotNameList = HttpDnsService.getInstance().getOptions().getHotNameList();
        if (hotNameList != null && !hotNameList.isEmpty()) {
            domainSet.addAll(hotNameList);
        }
        if (cacheMap != null && !cacheMap.isEmpty()) {
            //2. 获取上次网络缓存
            Map<String, DomainInfo> map = cacheMap.get(oldNetworkType);
            //3. 获取网络缓存
            Map<String, DomainInfo> map2 = cacheMap.get(NetworkUtil.getNetworkType());
            if (map != null && !map.isEmpty()) {
                domainSet.addAll(map.keySet());
            }
            if (map2 != null && !map2.isEmpty()) {
                domainSet.addAll(map2.keySet());
            }
        }
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from domainSet directly during iteration would throw.
        Iterator<String> mapIterator = domainSet.iterator();
        while (mapIterator.hasNext()) {
            String s = mapIterator.next();
            if (isDomainInBlackList(s)) {
                mapIterator.remove();
            }
        }
        // HashSet order is unspecified, so the returned list's order carries no meaning.
        return new ArrayList<>(domainSet);
    }

    /**
     * Empties every network type at once, whereas deleteDomainCache removes one host under the
     * current type.
     */
    public static void clearDomainCache() {
        DOMAIN_CACHE.clear();
    }

    public static Map<String, Map<String, DomainInfo>> getCacheMap() {
        // Returns the live map itself, so anything the caller changes acts on the cache directly.
        return DOMAIN_CACHE;
    }

}
