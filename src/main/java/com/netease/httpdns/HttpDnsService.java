/*
 * Provides a single shared entry point that resolves host names to IP lists through a remote HTTP
 * DNS service, falling back to the system resolver. init stores the application context and
 * options, loads cached domain results, the session ID and fresh server addresses from the
 * database, then decides whether to fetch the scheduling server list. Public lookups answer at
 * once from the memory cache or local DNS and queue a background request. That request goes
 * through handlerMultiHttpDNS, which writes results to the memory and database caches and notifies
 * listeners. The static flag isServerRequestSuccess blocks every resolution request until a server
 * list has been fetched or a fresh cached one is trusted.
 */
package com.netease.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.cache.DNSCacheHelper;
import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.cache.SharedPreferenceProxy;
import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.http.HttpUtil;
import com.netease.httpdns.http.RequestManager;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.listener.SingleHttpDnsListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.score.ScoreSort;
import com.netease.httpdns.util.LocalDNSUtil;
import com.netease.httpdns.util.MD5Util;
import com.netease.httpdns.util.NAPhoneUtil;
import com.netease.httpdns.util.NetworkMonitor;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-process resolver state; most lookup paths read options, so init should run before
 * lookups, except where getOptions supplies defaults.
 */
public class HttpDnsService {

    private static HttpDnsService instance;
    private static final String SERVER_LIST_PATH = "/httpdns/v2/s";

    private DnsOptions options;
    private RequestStatusListener listener;

    private static final String SDK_VERSION = "v1.2.6.3";
    private static final String X_SDK_VERSION = "X-SDK-VERSION";
    private static final String X_OS_TYPE = "X-OS-TYPE";
    private static final String X_OS_TYPE_VALUE = "android";
    private static final String X_SESSION_ID = "X-SESSION-ID";

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours: the age after which the saved server list is
     * treated as stale at start-up.
     */
    private static final long REFRESH_TIME_GAP = 6 * 60 * 60 * 1000;
    private static final String FREE = "&free=on";
    private static final String VERSION = "?v=";
    private static final String SCOPE = "&scope=";
    private static final String SESSION_ERROR = "getSessionError";

    /**
     * Restored from the database in init and replaced with an MD5 of the pseudo device ID plus the
     * current time on every server list request; sent as X-SESSION-ID, with SESSION_ERROR used
     * when empty.
     */
    private String mSessionID = "";

    private Context context;

    private static final String D_DOMAIN = "/httpdns/v2/d?domain=";
    private NetworkMonitor monitor;
    /**
     * Last network type handled by updateCached; null until its first call.
     */
    private String preNetworkType;
    /**
     * Static, so only the first updateCached call in the process just records the network type
     * without refreshing anything.
     */
    private static boolean isFirstStart = true;
    /**
     * Gate checked by handlerMultiHttpDNS: false means no resolve request is sent and the caller
     * falls back to local DNS.
     */
    private static boolean isServerRequestSuccess;
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final int LIST_INIT_COUNT = 8;

    /**
     * SharedPreferences file and keys holding the time and network type of the last saved server
     * list, read back by refreshServerList and loadServerAddress.
     */
    private static final String SERVICE_CONFIG_SP = "wangguanbu_service_config_sp";
    private static final String SERVER_REFRESH_NETWORK = "server_refresh_network";
    private static final String SERVER_REFRESH_TIME = "server_refresh_time";

    private HttpDnsService() {
    }

    /**
     * Double-checked locking creates the single instance lazily; the constructor does no work, so
     * all setup happens in init.
     */
    public static HttpDnsService getInstance() {
        if (instance == null) {
            synchronized (HttpDnsService.class) {
                if (instance == null) {
                    instance = new HttpDnsService();
                }
            }
        }
        return instance;
    }

    /**
     * httpDNS SDK初始化，必须设置。
     *
     * @param context Android Context。
     * @param options 可配置项，httpdns内部配置对象。
     */
    public void init(Context context, DnsOptions options) {
        // A null context leaves the service unstarted, so isSDKStart keeps returning false.
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        if (options != null) {
            this.options = options;
        } else {
            this.options = DnsOptions.Builder.createSimpler();
        }
        //初始化shareprefrence 提供给外部
        ICustomerSp sp = this.options.getSp();
        if (sp != null) {
            SharedPreferenceProxy.setCustomerSp(sp);
        }
        //如果没有自定义排序
        if (this.options.getCustomSort() == null) {
            // Score-based sorting is initialised only when no custom sort is set and scoring is
            // switched on.
            if (this.options.isOpenScore()) {
                //初始化排序服务器，用于动态调度
                ScoreSort.getInstance().init(context);
            }
        }
        //对网络切换感知
        monitor = new NetworkMonitor();
        monitor.start(context);

        //加载数据库缓存
        DNSCacheHelper.getInstance().init(context);
        // Seeding the memory cache from the database before any lookup lets cache-first lookups
        // hit after a restart without a network request.
        DNSConfig.setDomainInfoCache(DNSCacheHelper.getInstance().queryAllDomainInfo());
        // The session ID is restored before the server list logic runs, so resolve requests made
        // from cached addresses still carry it; loadServerAddress must precede refreshServerList
        // because a fresh-cache start trusts the addresses it loaded.
        mSessionID = DNSCacheHelper.getInstance().querySessionID();
        //加载服务器地址数据库缓存
        loadServerAddress();
        //请求服务器地址
        refreshServerList();
    }

    public void init(Context context) {
        init(context, DnsOptions.Builder.createSimpler());
    }

    public void setRequestStatusListener(RequestStatusListener listener) {
        // A null listener is ignored; removeRequestStatusListener is the only way to clear it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void removeRequestStatusListener() {
        listener = null;
    }

    public RequestStatusListener getRequestStatusListener() {
        return listener;
    }

    /**
     * The SDK counts as started once init has given it a context.
     */
    public boolean isSDKStart() {
        return context != null;
    }

    /**
     * Resolves the hot domains again from the server, on the pool.
     */
    public void refreshPreDomain() {
        // getOptions is used here, so this works even before init, with default options.
        final List<String> hotDomainList = getOptions().getHotNameList();
        if (hotDomainList == null || hotDomainList.isEmpty()) {
            return;
        }
        // Re-resolves every hot domain regardless of cache freshness; whitelisted names are
        // skipped inside refreshPreLoadDomainList.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                refreshPreLoadDomainList(hotDomainList.size(), hotDomainList);
            }
        });
    }

    public DnsOptions getOptions() {
        // Falls back to simple default options when init has not run.
        if (options == null) {
            options = DnsOptions.Builder.createSimpler();
        }
        return options;
    }

    public Context getContext() {
        return context;
    }

    public void setOptions(DnsOptions options) {
        if (options != null) {
            this.options = options;
        }
    }

    /**
     * 清除所有IP缓存。
     */
    public void clearDNSCache() {
        // Clears both the in-memory cache and the database copy.
        DNSConfig.clearDomainCache();
        DNSCacheHelper.getInstance().clearIpCache();
    }

    /**
     * 清除所有Server缓存。
     */
    public void clearServerCache() {
        DNSConfig.clearServerAddress();
        DNSCacheHelper.getInstance().clearServerCache();
    }

    /**
     * 停止网络监听服务。
     */
    public void stopNetworkMonitor() {
        if (monitor != null) {
            monitor.stop();
        }
    }

    /**
     * 异步获取一个域名的唯一IP（已排序）。如果DNS解析失败，返回系统DNS解析结果。
     *
     * @param domain 要解析的域名。
     * @return String 同步返回的缓存IP，如果没有结果，则返回空。
     */
    public String getSingleIpByAsync(final String domain, final SingleHttpDnsListener listener) {
        String ip = null;
        List<String> ipList = getCacheIpList(domain);
        if (ipList != null && ipList.size() > 0) {
            ip = ipList.get(0);
        }
        // The listener first receives onIpsParsed from getDomainServerIpList, then onIpParsed with
        // the first IP when the list is non-empty.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIp(domain, listener);
            }
        });
        return ip;
    }

    /**
     * When the list is empty a local DNS lookup supplies the return value, but the listener is not
     * called with it and the background caller ignores the return.
     */
    private String getDomainServerIp(String domain, SingleHttpDnsListener listener) {
        List<String> ipList = getDomainServerIpList(domain, listener);
        String ip = null;
        if (ipList == null || ipList.size() == 0) {
            List<String> localList = LocalDNSUtil.getLocalDomainIp(domain);
            if (localList != null && localList.size() > 0) {
                ip = localList.get(0);
            }
        } else {
            ip = ipList.get(0);
            if (listener != null) {
                listener.onIpParsed(ip);
            }
        }
        return ip;
    }

    /**
     * <p>异步获取一个域名的IP列表（已排序），推荐替代接口为getMultIpsWithAsync。<p/>
     * 如果DNS解析失败，返回系统DNS解析结果。
     * 该方法会立刻返回一个含有最新缓存的域名解析列表，但是此域名解析结果需要等一个http请求周期之后才有。
     *
     * @param domain 要解析的域名。
     * @return List<String> 同步返回的缓存IP列表，如果没有结果，则返回空。
     */
    public List<String> getIpListByAsync(final String domain, final SingleHttpDnsListener listener) {
        // With lazy load enabled this may be an expired cached list; otherwise a stale entry is
        // replaced by a local DNS result.
        final List<String> ipList = getCacheIpList(domain);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIpList(domain, listener);
            }
        });
        return ipList;
    }

    private List<String> getDomainServerIpList(String domain, SingleHttpDnsListener listener) {
        // Stripping the scheme makes the name match cache keys and server replies, which use the
        // bare host.
        String modifyHost = modifyDomain(domain);
        List<String> ipList = new ArrayList<>();
        List<String> hostList = new ArrayList<>();
        hostList.add(modifyHost);
        // A null listener keeps the multi-domain callback silent; the call still answers from the
        // cache when possible, with no network request.
        List<DomainInfo> handlerList = getMultDomainIpList(hostList, null);
        if (handlerList != null && handlerList.size() > 0) {
            DomainInfo info = handlerList.get(0);
            if (info != null) {
                ipList = info.getIps();
            }
        }
        // Any failure, including a blocked or frozen request, falls back to the system resolver on
        // the stripped host.
        if (ipList == null || ipList.size() == 0) {
            DNSLog.e(">>>>>>>>>> domain : " + domain + " request failed !");
            ipList = LocalDNSUtil.getLocalDomainIp(modifyHost);
        }
        if (listener != null) {
            listener.onIpsParsed(ipList);
        }
        return ipList;
    }

    /**
     * <p>(推荐使用)异步获取多个域名的IP列表（已排序）。<p/>
     * 如果m次DNS解析失败，会返回n个系统DNS解析结果(n <= m),一般情况下n会小于m。
     * 该方法会立刻返回一个含有最新缓存的域名解析列表，但是此域名解析结果需要等一个http请求周期之后才有。
     *
     * @param domainList 要解析的域名。
     */
    public List<DomainInfo> getMultIpsWithAsync(final List<String> domainList, final MultHttpDnsListener listener) {
        // Returns null, not an empty list, for null or empty input.
        if (domainList == null || domainList.size() == 0) {
            return null;
        }
        int size = domainList.size();
        List<DomainInfo> resultList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String domain = domainList.get(i);
            // Cache hits follow getIpFromCache's expiry and lazy-load rules; a miss runs a local
            // DNS lookup synchronously on the calling thread.
            DomainInfo ipFromCache = getIpFromCache(modifyDomain(modifyDomain(domain)));
            if (ipFromCache != null) {
                resultList.add(ipFromCache);
            } else {
                //没有则获取本地dns数据，同步请求拿到结果
                DomainInfo info = new DomainInfo();
                info.setHost(domain);
                List<String> localIps = LocalDNSUtil.getLocalDomainIp(domain);
                info.setIps(localIps);
                resultList.add(info);
            }
        }

        // The background refresh covers the whole list and the listener receives the full merged
        // result.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getMultDomainIpList(domainList, listener);
            }
        });

        return resultList;
    }

    /**
     * The fallback lookup uses the domain as given, without the scheme stripping applied to the
     * cache key.
     */
    private List<String> getCacheIpList(String domain) {
        DomainInfo ipFromCache = getIpFromCache(modifyDomain(domain));
        List<String> ipList;
        if (ipFromCache != null) {
            ipList = ipFromCache.getIps();
        } else {
            //没有则获取本地dns数据，同步请求拿到结果
            ipList = LocalDNSUtil.getLocalDomainIp(domain);
        }
        return ipList;
    }

    /**
     * Whitelisted names resolve only locally; others are taken straight from DNSConfig's cache
     * without getIpFromCache's expiry and empty-list checks, and the remainder are batched into
     * one request.
     */
    private List<DomainInfo> getMultDomainIpList(List<String> domainList, MultHttpDnsListener listener) {
        if (domainList == null || domainList.size() == 0) {
            return null;
        }
        //获取排好序的ip列表
        List<DomainInfo> resultDomainInfoList = new ArrayList<>();
        //无缓存的域名集合
        List<String> missDomainList = new ArrayList<>();
        int size = domainList.size();
        for (int i = 0; i < size; i++) {
            String domain = domainList.get(i);
            //白名单仅仅需要本地解析
            if (DNSConfig.isDomainInWhiteList(domain)) {
                DomainInfo info = new DomainInfo();
                info.setHost(domain);
                List<String> localIps = LocalDNSUtil.getLocalDomainIp(domain);
                info.setIps(localIps);
                resultDomainInfoList.add(info);
            } else {
                DomainInfo ipFromCache = DNSConfig.getDomainInfoFromCache(modifyDomain(domain));
                if (ipFromCache == null) {
                    missDomainList.add(domain);
                } else {
                    resultDomainInfoList.add(ipFromCache);
                }
            }
        }
        //顺路处理广告缓存
        List<String> adventList = getAdventDomain();
        //原先无缓存的域名
        List<String> handlerList = new ArrayList<>(missDomainList);
        // Hosts flagged as advertising results are refreshed in the same request; their new
        // answers reach the cache through handlerMultiHttpDNS but are not added to the returned
        // list.
        if (adventList != null && adventList.size() > 0) {
            //合并广告需要刷新的域名+无缓存需要刷新的域名
            handlerList.addAll(adventList);
        }
        List<DomainInfo> list = handlerMultiHttpDNS(handlerList);
        int length = list != null ? list.size() : 0;
        Map<String, DomainInfo> map = new HashMap<>();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                DomainInfo info = list.get(i);
                if (info != null && !TextUtils.isEmpty(info.getHost())) {
                    String host = info.getHost();
                    map.put(host, info);
                }
            }
        }
        //无缓存数量
        int missCount = missDomainList.size();
        // Misses are appended after whitelist and cache hits, so order can change: input [a
        // (cached), b (miss), c (cached)] returns [a, c, b].
        if (missCount > 0) {
            for (int i = 0; i < missCount; i++) {
                String domain = missDomainList.get(i);
                DomainInfo info = map.get(modifyDomain(domain));
                // A miss the server did not answer gets a local DNS result under the original
                // name.
                if (info == null) {
                    info = new DomainInfo();
                    info.setHost(domain);
                    List<String> localIps = LocalDNSUtil.getLocalDomainIp(modifyDomain(domain));
                    info.setIps(localIps);
                }
                resultDomainInfoList.add(info);
            }
        }
        if (listener != null) {
            listener.onIpsParsed(resultDomainInfoList);
        }
        return resultDomainInfoList;
    }

    /**
     * Reads the options field directly, so it relies on init having set it; it runs after the
     * server list step has set the gate.
     */
    private void preLoadDomain() {
        final List<String> hotDomainList = options.getHotNameList();
        if (hotDomainList == null) {
            return;
        }
        DNSLog.i("preLoadDomain hotNameList :  " + hotDomainList.toString());
        final int size = hotDomainList.size();
        if (size > 0) {
            //先判断是否需要刷新热点域名，如果需要刷新则执行刷新过程，如果不需要则对热点域名进行缓存预热
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 刷新热点域名
                    if (options.isRefreshHotDomainCache()) {
                        refreshPreLoadDomainList(size, hotDomainList);
                    } else {
                        getPreLoadDomainListFromCache(size, hotDomainList);
                    }

                }
            });
        }
    }

    //刷新热点域名列表
    private void refreshPreLoadDomainList(int size, List<String> hotDomainList) {
        // Whitelisted hosts are resolved only locally, so they never go to the server.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String host = hotDomainList.get(i);
            if (DNSConfig.isDomainInWhiteList(host)) {
                continue;
            }
            list.add(host);
        }
        DNSLog.i("refreshPreLoadDomainList : " + list.toString());
        handlerMultiHttpDNS(list);
    }

    //预热热点域名缓存
    private void getPreLoadDomainListFromCache(int size, List<String> hotDomainList) {
        if (hotDomainList == null || hotDomainList.size() == 0) {
            return;
        }
        List<String> missList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String host = hotDomainList.get(i);
            if (DNSConfig.isDomainInWhiteList(host)) {
                continue;
            }
            // Looked up by the name as configured, with no scheme stripping.
            DomainInfo ipFromCache = DNSConfig.getDomainInfoFromCache(host);
            if (ipFromCache == null || ipFromCache.isCacheExpires()) {
                missList.add(host);
            }
        }
        DNSLog.i("getPreLoadDomainListFromCache : " + missList.toString());
        // An empty list stops at the first check in handlerMultiHttpDNS, so no request is sent.
        handlerMultiHttpDNS(missList);
    }

    /**
     * Returns null for a missing or empty entry; an expired entry is returned only when lazy load
     * is enabled.
     */
    private DomainInfo getIpFromCache(String domain) {
        DomainInfo info = DNSConfig.getDomainInfoFromCache(domain);
        if (info == null || info.getIps() == null || info.getIps().size() == 0) {
            return null;
        }
        boolean isExpires = info.isCacheExpires();
        DNSLog.i("getIpFromCache isExpires : " + isExpires);
        if (isExpires) {
            //有缓存，允许过期缓存生效
            if (options.isUseLazyLoad()) {
                return info;
            } else {
                //缓存过期
                return null;
            }
        } else {
            return info;
        }
    }

    /**
     * 根据某个ip查询对应的域名列表
     */
    public Set<String> getDomainFromIp(String ip) {
        // Only the cache for the current network type is searched; the result is an empty set,
        // never null, when nothing matches.
        String networkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> cacheMap = DNSConfig.getCacheMap().get(networkType);
        Set<String> domainSet = new HashSet<>(LIST_INIT_COUNT);
        if (cacheMap == null || cacheMap.size() == 0) {
            return domainSet;
        }
        Set<String> strings = cacheMap.keySet();
        for (String key : strings) {
            DomainInfo info = cacheMap.get(key);
            //该域名的解析结果是否包含此ip
            if (info != null && info.contains(ip)) {
                domainSet.add(info.getHost());
            }
        }
        return domainSet;
    }

    /**
     * 执行httpDNS解析
     */
    private List<DomainInfo> handlerMultiHttpDNS(List<String> tempList) {
        //如果https解析失败，再以https备份解析一次
        List<DomainInfo> domainInfoList = handlerMultiHttpDNS(tempList, true);
        // When the first attempt yields nothing, the request runs again with the same arguments
        // and that result is returned as is.
        int length = domainInfoList == null ? 0 : domainInfoList.size();
        if (length == 0) {
            return handlerMultiHttpDNS(tempList, true);
        }
        return domainInfoList;
    }

    /**
     * 执行httpDNS请求流程
     */
    private List<DomainInfo> handlerMultiHttpDNS(List<String> hostList, boolean isHttps) {
        List<DomainInfo> list = null;

        // do-while(false) lets each guard break out to the single return, leaving list null for
        // every skipped or failed case.
        do {
            //1.域名不能为空
            if (hostList == null || hostList.size() < 1) {
                break;
            }

            //2.server解析是否有成功结果
            if (!isServerRequestSuccess) {
                break;
            }

            //3.弱网不解析
            if (NetworkUtil.isWeakNetwork()) {
                break;
            }

            //4.httpdns请求判断冻结期
            if (FreezeManager.getInstance().isHttpDnsFrozen()) {
                break;
            }

            //5.拼接url
            StringBuilder sb = new StringBuilder();
            int size = hostList.size();
            for (int i = 0; i < size; i++) {
                String host = hostList.get(i);
                sb.append(modifyDomain(host));
                sb.append(",");
            }
            String domainList = sb.toString();
            if (TextUtils.isEmpty(domainList)) {
                break;
            }

            // isFromNSDK is false here, so the free flag is never added; the scope flag follows
            // options.isOpenScope.
            String dnsRequestUrl = getDnsRequestUrl(domainList.substring(0, domainList.length() - 1), false, options.isOpenScope(), isHttps);

            if (!TextUtils.isEmpty(dnsRequestUrl)) {
                DNSLog.i("handlerMultiHttpDNS url : " + dnsRequestUrl);
            } else {
                break;
            }

            String httpDnsUrl;
            if (isHttps) {
                httpDnsUrl = HTTPS + dnsRequestUrl;
            } else {
                httpDnsUrl = HTTP + dnsRequestUrl;
            }

            NAHttpEntity entity = RequestManager.getInstance().executeRequest(httpDnsUrl, getDNSResolveRequestHeader(), listener);
            // A failed request feeds the freeze logic with the current time, which can make later
            // calls stop at the freeze check.
            if (entity == null) {
                long millis = System.currentTimeMillis();
                FreezeManager.getInstance().judgeFreeze(millis);
            } else {
                String result = entity.getResponse();
                // Each parsed entry is optionally merged with local DNS results, stored as a copy
                // in both caches, and collected by host for the status listener.
                list = DomainInfo.parseDomainInfoList(result);

                Map<String, List<String>> map = new HashMap<>(LIST_INIT_COUNT);
                if (list != null && list.size() > 0) {
                    int mergeSize = list.size();
                    for (int i = 0; i < mergeSize; i++) {
                        DomainInfo domainInfo = list.get(i);
                        if (domainInfo != null) {
                            //判断是否需要合并本地dns解析结果
                            if (options.isDomainNeedMergeLocalDNS(domainInfo.getHost())) {
                                domainInfo.mergeLocalDNSResult();
                            }
                            setDomainCache(domainInfo);
                            map.put(domainInfo.getHost(), domainInfo.getIps());
                        }
                    }
                }

                if (listener != null) {
                    // The listener receives the URL, the host list, the response code, the raw
                    // body and the host-to-IPs map.
                    listener.requestSuccess(httpDnsUrl, hostList.toString(), entity.getResponseCode(), result, map);
                }
            }

        } while (false);

        return list;
    }

    /**
     * Both steps run in order on one pool thread, so preloading sees the gate value set by the
     * server list request.
     */
    private void handlerServerListRequest() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                serverListRequest();
                preLoadDomain();
            }
        });
    }

    private void serverListRequest() {
        // The session ID is regenerated after each attempt whether or not it succeeded.
        NAHttpEntity entity = HttpUtil.httpRequestWithGet(getDnsServerListUrl(true), getGenericDnsRequestHeader(), listener);
        List<ServerAddress> list = ServerAddress.parseServerAddressList(context, entity);
        mSessionID = MD5Util.getMD5(NAPhoneUtil.getUniquePsuedoID() + System.currentTimeMillis());

        // A null parse result triggers one more request to the same URL.
        if (list == null) {
            NAHttpEntity notSsl = HttpUtil.httpRequestWithGet(getDnsServerListUrl(true), getGenericDnsRequestHeader(), listener);
            list = ServerAddress.parseServerAddressList(context, notSsl);
            mSessionID = MD5Util.getMD5(NAPhoneUtil.getUniquePsuedoID() + System.currentTimeMillis());
        }

        //设置缓存
        setServerListCache(list);
        //server是否刷新成功
        if (list != null && list.size() > 0) {
            //设置域名请求的响应状态为true；
            isServerRequestSuccess = true;
            //如果http可用，初始化触发冻结期
            FreezeManager.getInstance().initTriggeredFreezeTime();
        } else {
            isServerRequestSuccess = false;
        }
    }

    /**
     * 在冷启动和网络切换的场景，httpdns获取服务器后，需要刷新调度服务器列表
     * 刷新服务器列表的规则：
     * 1.网络改变，不论是否到服务器新鲜周期，都需要刷新列表；
     * 2.冷启动，如果服务器新鲜周期未过期，直接从缓存中读取；否则，刷新列表；
     * 3.非网络改变和冷启动，不刷新服务器列表；
     */
    private void refreshServerList() {
        // Example: a list saved 7 hours ago gives 25,200,000 > 21,600,000 ms and triggers a
        // refetch; one saved 1 hour ago is trusted, the gate opens and preloading starts.
        String networkType = NetworkUtil.getNetworkType();
        String preNetworkInSp = SharedPreferencesHelper.getString(context, SERVICE_CONFIG_SP, SERVER_REFRESH_NETWORK, "");
        // The network comparison applies only when both the current and the saved network type are
        // non-empty; a mismatch forces a refetch regardless of age.
        if (!TextUtils.isEmpty(networkType) && !TextUtils.isEmpty(preNetworkInSp)) {
            if (!TextUtils.equals(networkType, preNetworkInSp)) {
                handlerServerListRequest();
                return;
            }
        }
        long spRefreshTime = SharedPreferencesHelper.getLong(context, SERVICE_CONFIG_SP, SERVER_REFRESH_TIME, -1);
        //首次登陆 app ，从未保存过该时间
        if (spRefreshTime == -1) {
            handlerServerListRequest();
        } else {
            //超过六小时
            if (System.currentTimeMillis() - spRefreshTime > REFRESH_TIME_GAP) {
                handlerServerListRequest();
            } else {
                // The gate opens without a request, relying on the addresses loadServerAddress
                // just put into DNSConfig.
                isServerRequestSuccess = true;
                preLoadDomain();
            }
        }
    }

    /**
     * Loads database server addresses into DNSConfig only while they are younger than six hours;
     * older or never-saved data is left unused.
     */
    private void loadServerAddress() {
        long spRefreshTime = SharedPreferencesHelper.getLong(context, SERVICE_CONFIG_SP, SERVER_REFRESH_TIME, -1);
        if (spRefreshTime == -1) {
            return;
        }
        //没有超过六小时
        if (System.currentTimeMillis() - spRefreshTime < REFRESH_TIME_GAP) {
            DNSConfig.refreshServerAddresses(DNSCacheHelper.getInstance().queryServerData());
        }
    }

    /**
     * 拼接获取调度服务器列表的url
     */
    private String getDnsServerListUrl(boolean isHttps) {
        // Combines the scheme, DNSConfig's default request host and the server-list path.
        StringBuilder sb = new StringBuilder();
        if (isHttps) {
            sb.append(HTTPS);
        } else {
            sb.append(HTTP);
        }
        sb.append(DNSConfig.getDefaultRequestUrl(isHttps));
        sb.append(SERVER_LIST_PATH);
        return sb.toString();
    }

    private String getDnsRequestUrl(String domain, boolean isFromNSDK, boolean isSpecifyIp, boolean isHttps) {
        StringBuilder sb = new StringBuilder();
        // Returns null when DNSConfig has no request address, which makes handlerMultiHttpDNS give
        // up.
        String dnsRequestUrl = DNSConfig.getRequestUrl(isHttps);
        if (TextUtils.isEmpty(dnsRequestUrl)) {
            return null;
        }
        sb.append(dnsRequestUrl);
        sb.append(D_DOMAIN);
        sb.append(domain);
        if (isFromNSDK) {
            sb.append(FREE);
        }
        if (isSpecifyIp) {
            sb.append(SCOPE);
        }
        return sb.toString();
    }

    /**
     * A new map per call lets getDNSResolveRequestHeader add the session header without affecting
     * other requests.
     */
    private Map<String, String> getGenericDnsRequestHeader() {
        Map<String, String> headers = new HashMap<>();
        headers.put(X_SDK_VERSION, SDK_VERSION);
        headers.put(X_OS_TYPE, X_OS_TYPE_VALUE);
        headers.put("Host", "httpdns.dns-provider.example");
        return headers;
    }

    private Map<String, String> getDNSResolveRequestHeader() {
        Map<String, String> headers = getGenericDnsRequestHeader();
        headers.put(X_SESSION_ID, TextUtils.isEmpty(mSessionID) ? SESSION_ERROR : mSessionID);
        return headers;
    }

    private void setDomainCache(DomainInfo info) {
        if (info == null || TextUtils.isEmpty(info.getHost())) {
            return;
        }
        //必须实例化一个新的对象，否则会根据引用更改内存值
        DomainInfo domainCopyInfo = new DomainInfo(info);
        DNSConfig.addDomainCache(domainCopyInfo.getHost(), domainCopyInfo);
        // The memory cache is always updated; the database only once init has set a context.
        if (context != null) {
            DNSCacheHelper.getInstance().addDomainInfo(domainCopyInfo.getHost(), domainCopyInfo);
        }
    }

    private void setServerListCache(List<ServerAddress> list) {
        if (list == null) {
            return;
        }

        //sp保存时间
        SharedPreferencesHelper.saveLong(context, SERVICE_CONFIG_SP, SERVER_REFRESH_TIME, System.currentTimeMillis());
        SharedPreferencesHelper.saveString(context, SERVICE_CONFIG_SP, SERVER_REFRESH_NETWORK, NetworkUtil.getNetworkType());
        DNSConfig.refreshServerAddresses(list);
        //数据库保存数据
        if (context != null) {
            //保存服务器地址数据
            DNSCacheHelper.getInstance().saveServerData(list);
            //保存sessionID
            DNSCacheHelper.getInstance().saveSessionID(mSessionID);
        }
    }

    /**
     * Collects advertising-flagged hosts from the current network's cache; returns null when that
     * cache is empty.
     */
    private List<String> getAdventDomain() {
        String networkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> cacheMap = DNSConfig.getCacheMap().get(networkType);
        if (cacheMap == null || cacheMap.size() == 0) {
            return null;
        }

        List<String> list = new ArrayList<>(cacheMap.size());

        Set<String> strings = cacheMap.keySet();
        for (String key : strings) {
            DomainInfo info = cacheMap.get(key);
            //是否是广告ip，需要遍历查询缓存ip
            if (info != null && info.isCacheAdvent()) {
                list.add(info.getHost());
            }
        }
        return list;
    }

    /**
     * Reacts to a network type change: empty or unchanged types are ignored, and the first call
     * only records the type.
     */
    public void updateCached() {
        String networkType = NetworkUtil.getNetworkType();
        if (TextUtils.isEmpty(networkType)) {
            return;
        }
        if (networkType.equals(preNetworkType)) {
            return;
        }
        //冷启动不需要进行ip排序运算以及刷新调度服务器地址列表
        if (isFirstStart) {
            isFirstStart = false;
            preNetworkType = networkType;
            return;
        }
        DNSLog.i("networkType : " + networkType + "  preNetworkType : " + preNetworkType);
        // DNSConfig chooses which hosts to re-resolve for the new network; the server list is
        // refetched first on the pool thread so the resolve request uses the new addresses.
        final List<String> list = DNSConfig.updateWhenNetworkChange(networkType, preNetworkType, options);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                serverListRequest();
                handlerMultiHttpDNS(list);
            }
        });
        // Updated on the calling thread right away, so a repeat call for the same network returns
        // before the background work finishes.
        preNetworkType = networkType;
    }

    private String modifyDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (host.contains(HTTP)) {
            host = host.replace(HTTP, "");
        }
        if (host.contains(HTTPS)) {
            host = host.replace(HTTPS, "");
        }
        return host;
    }

}
