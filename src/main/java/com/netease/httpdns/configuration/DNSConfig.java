/*
 * Holds the process-wide HTTPDNS state in static fields: default server addresses built once from
 * REQUEST_URL on port 443, a replaceable list of server addresses, and an in-memory domain cache
 * keyed by network type and then by host. A server URL is picked at random from either list, and
 * getRequestUrl returns null until refreshServerAddresses has supplied a non-empty list. Lookups
 * and inserts by host use NetworkUtil's current network type, so a network switch moves to a
 * separate set of cached results.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DNS配置信息
 */

public class DNSConfig implements DNSRequestUrl {
    private static final int INIT_LIST_SIZE = 8;
    /**
     * Outer key is the network type, inner key the host; this plain HashMap is changed in this
     * class only inside synchronized methods.
     */
    private static final Map<String, Map<String, DomainInfo>> DOMAIN_CACHE = new HashMap<>(INIT_LIST_SIZE);
    // 默认的服务器请求域名或IP
    private static final List<ServerAddress> DEFAULT_ADDRESSES = new ArrayList<>(INIT_LIST_SIZE);
    // 服务器请求地址列表
    private static final List<ServerAddress> ADDRESSES = new ArrayList<>(INIT_LIST_SIZE);

    static {
        initAddress();
    }

    private static void initAddress() {
        int length = REQUEST_URL.length;
        for (int i = 0; i < length; i++) {
            // Each default address is created with PORT_443, whatever scheme is requested from it
            // later.
            ServerAddress serverAddress = new ServerAddress(REQUEST_URL[i], PORT_443);
            DEFAULT_ADDRESSES.add(serverAddress);
        }
    }

    /**
     * 随机生成一个整数
     *
     * @param count 随机数上限
     * @return 随机数
     */
    private static synchronized int radomUrlIndex(int count) {
        // nextInt(count) returns 0 to count-1 and throws for count <= 0, which is why both callers
        // check the size first; with 4 addresses the index is 0, 1, 2 or 3.
        Random random = new Random();
        return random.nextInt(count);
    }

    /**
     * 获取服务器地址列表为空时 默认的请求地址
     *
     * @param isHttps 是否支持https
     * @return 服务器请求地址
     */
    public static synchronized String getDefaultRequestUrl(boolean isHttps) {
        int size = DEFAULT_ADDRESSES.size();

        if (size == 0) {
            if (isHttps) {
                // With no defaults, the first REQUEST_URL host is joined with ":443" for HTTPS or
                // ":80" otherwise.
                return REQUEST_URL[0] + ":" + PORT_443;
            } else {
                return REQUEST_URL[0] + ":" + PORT_80;
            }
        }

        int urlIndex = radomUrlIndex(size);
        ServerAddress address = DEFAULT_ADDRESSES.get(urlIndex);

        if (address == null) {
            if (isHttps) {
                return REQUEST_URL[0] + ":" + PORT_443;
            } else {
                return REQUEST_URL[0] + ":" + PORT_80;
            }
        }

        return address.getRequestUrl(isHttps);
    }

    /**
     * 获取HTTPDNS服务器请求地址
     *
     * @param isHttps 是否支持HTTPS
     * @return 服务器请求地址
     */
    public static synchronized String getRequestUrl(boolean isHttps) {

        int size = ADDRESSES.size();

        if (size == 0) {
            // null means no server list has been loaded or it was cleared; this method does not
            // fall back to the defaults.
            return null;
        }

        int index = radomUrlIndex(size);
        ServerAddress serverAddress = ADDRESSES.get(index);
        if (serverAddress == null) {
            return null;
        }

        return serverAddress.getRequestUrl(isHttps);
    }

    /**
     * 刷新服务器地址列表
     *
     * @param serverAddresses 可用的服务器IP地址
     */
    public static synchronized void refreshServerAddresses(List<ServerAddress> serverAddresses) {
        // A null or empty list leaves the current addresses in place instead of emptying them;
        // clearServerAddress is the way to empty it.
        if (serverAddresses == null || serverAddresses.size() <= 0) {
            return;
        }
        ADDRESSES.clear();
        // The list's elements are copied, so later changes to the argument list do not reach
        // ADDRESSES, though the ServerAddress objects are shared.
        ADDRESSES.addAll(serverAddresses);
    }

    /**
     * 清除缓存的服务器地址列表
     */
    public static synchronized void clearServerAddress() {
        ADDRESSES.clear();
    }

    /**
     * 清空域名缓存数据
     */
    public static synchronized void clearDomainCache() {
        // Synchronized like the other writers of DOMAIN_CACHE.
        DOMAIN_CACHE.clear();
    }

    /**
     * 查询域名解析缓存数据
     *
     * @param host 域名
     * @return 域名解析结果
     */
    public static synchronized DomainInfo getDomainInfoFromCache(String host) {

        if (TextUtils.isEmpty(host)) {
            return null;
        }

        // Reads under the same lock that addDomainCache holds while changing the HashMap.
        String networkType = NetworkUtil.getNetworkType();

        Map<String, DomainInfo> domainInfoMap = DOMAIN_CACHE.get(networkType);

        if (domainInfoMap == null) {
            return null;
        }

        // Returns null when nothing is cached for this host on the current network, even if
        // another network type has an entry.
        return domainInfoMap.get(host);
    }

    /**
     * 设置域名解析缓存
     *
     * @param domainInfoMap 域名解析缓存
     */
    public static synchronized void setDomainInfoCache(Map<String, Map<String, DomainInfo>> domainInfoMap) {
        if (domainInfoMap == null) {
            return;
        }
        // Replaces the whole cache; inner maps are stored by reference, so the caller's inner maps
        // become the live cache. An empty map clears it and only null is ignored.
        DOMAIN_CACHE.clear();
        DOMAIN_CACHE.putAll(domainInfoMap);
    }

    /**
     * 添加域名缓存数据到内存
     *
     * @param host       域名
     * @param domainInfo 域名解析信息
     */
    public static synchronized void addDomainCache(String host, DomainInfo domainInfo) {

        if (TextUtils.isEmpty(host)) {
            return;
        }

        String networkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> domainInfoMap = DOMAIN_CACHE.get(networkType);
        if (domainInfoMap == null) {
            // Made the first time a host is cached on this network; because it is a
            // ConcurrentHashMap, domainInfo must not be null.
            domainInfoMap = new ConcurrentHashMap<>();
            DOMAIN_CACHE.put(networkType, domainInfoMap);
        }

        // 先清除老数据
        domainInfoMap.remove(host);

        domainInfoMap.put(host, domainInfo);
    }

    /**
     * 网络环境变化时，获取需要更新的域名列表
     *
     * @param wifiType   当前网络环境
     * @param cacheType  缓存类型
     * @param dnsOptions {@link DnsOptions}
     * @return 需要更新的域名列表
     */
    public static synchronized List<String> updateWhenNetworkChange(String wifiType, String cacheType,
                                                                    DnsOptions dnsOptions) {
        boolean isHasCache = getCacheMap().keySet().contains(wifiType);
        // wifiType must not be null, since startsWith is called on it.
        boolean isWifi = wifiType.startsWith("wifi_");

        DNSLog.i("networkType : " + wifiType + " , isHasCache : " + isHasCache+" , isWifi : "+isWifi);
        List<String> domainList = null;
        // Returns the hosts cached in memory for cacheType as a new list, or else dnsOptions'
        // hot-name list itself, not a copy. Example: with cache {A: {x, y}}, cacheType A gives [x,
        // y] and cacheType B gives the hot list.
        if (getCacheMap().size() > 0) {
            Map<String, DomainInfo> mapCache = getCacheMap().get(cacheType);
            if (null != mapCache) {
                domainList = new ArrayList<>(mapCache.keySet());
                DNSLog.i("updateCached  domainList : " + domainList.toString());
            } else {
                domainList = dnsOptions.getHotNameList();
            }
        } else {
            domainList = dnsOptions.getHotNameList();
        }

        return domainList;
    }

    /**
     * 得到内存中的域名缓存数据
     *
     * @return 内存域名解析缓存
     */
    public static Map<String, Map<String, DomainInfo>> getCacheMap() {
        // Returns the live map, not a copy, and does not take the class lock.
        return DOMAIN_CACHE;
    }

    /**
     * 域名是否是应该处理的domain
     *
     * @param domain 域名
     * @return true-需要处理；false不需要处理
     */
    public static boolean isDomainInWhiteList(String domain) {
        List<String> whiteNameList = HttpDnsService.getInstance().getOptions().getWhiteNameList();
        // True only when a white list exists and holds domain exactly; a null list gives false.
        return !(whiteNameList == null || !whiteNameList.contains(domain));
    }
}
