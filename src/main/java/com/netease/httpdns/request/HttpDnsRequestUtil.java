package com.netease.httpdns.request;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.cache.ServerCacheManager;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.http.FreezeManager;
import com.netease.httpdns.http.HttpUtil;
import com.netease.httpdns.http.RequestManager;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.module.IpStackType;
import com.netease.httpdns.module.NAHttpEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.netease.httpdns.util.S.LOG;

/**
 * http请求工具类
 */
public class HttpDnsRequestUtil {

    private static final String SERVER_PATH = "/httpdns/v2/s";
    /**
     * The domain list is appended directly after this query parameter.
     */
    private static final String D_DOMAIN = "/httpdns/v2/d?domain=";
    private static final String TAG = "[" + HttpDnsRequestUtil.class.getSimpleName() + "]";

    private static final String HTTPS = "https://";

    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String GZIP = "gzip";
    private static final String X_SDK_VERSION = "X-SDK-VERSION";
    private static final String SDK_VERSION = "1.4.1.1";
    private static final String X_OS_TYPE = "X-OS-TYPE";
    private static final String X_OS_TYPE_VALUE = "android";
    private static final String X_SESSION_ID = "X-SESSION-ID";

    private static final String HTTP = "http://";
    private static final String SCOPE = "&scope=";
    private static final String FREE = "&free=on";
    private static final String VERSION = "?v=";
    private static final String SESSION_ERROR = "getSessionError";


    /**
     * 域名请求，综合考虑降级
     */
    public static NAHttpEntity executeDomainRequest(DomainRequestTask domainRequestTask) {
        // A null task yields null without any request.
        if (null == domainRequestTask) {
            if (LOG.showLog()) {
                LOG.i(TAG + "getDomainResult, domainRequestTask is null !");
            }
            return null;
        }

        String serverAddress = getDomainRequestServerAddress(domainRequestTask);
        if (TextUtils.isEmpty(serverAddress)) {
            //无可用请求地址
            return null;
        }

        NAHttpEntity response = RequestManager.getInstance().executeRequest(serverAddress,
                getDNSResolveRequestHeader(), domainRequestTask.getListener());
        //当域名解析请求失败时立即再请求一次
        if (response == null) {
            // The first attempt already added its host to the task's used list, and that list goes
            // to getRequestUrl again, so the retry can reach another server.
            String newServerAddress = getDomainRequestServerAddress(domainRequestTask);
            response = RequestManager.getInstance().executeRequest(newServerAddress,
                    getDNSResolveRequestHeader(), domainRequestTask.getListener());
        }
        //再次请求失败则降级
        if (response == null) {
            // A downgrade is reported only after both attempts have failed.
            triggerDowngrade();
        }

        return response;
    }

    /**
     * 完成server的拉取
     *
     * @param isIpv6Request 是否为ipv6请求
     * @return server列表请求结果
     */
    public static NAHttpEntity executeServerRequest(boolean isIpv6Request, RequestStatusListener requestStatusListener) {
        String url = getDnsServerListUrl(isIpv6Request);
        // With no default host for the chosen protocol, no request is sent and null is returned.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        NAHttpEntity result = HttpUtil.httpRequestWithGet(url, getGenericDnsRequestHeader(), requestStatusListener);
        return result;
    }

    /**
     * 获取拉取server的请求url
     */
    private static String getDnsServerListUrl(boolean isIpv6Request) {
        String defaultRequestUrl = ServerCacheManager.getInstance().getDefaultRequestUrl(isIpv6Request);
        if (TextUtils.isEmpty(defaultRequestUrl)) {
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(HTTPS);
        urlBuilder.append(defaultRequestUrl);
        urlBuilder.append(SERVER_PATH);
        return urlBuilder.toString();
    }

    /**
     * 获取域名解析请求的请求地址
     */
    private static String getDomainRequestServerAddress(DomainRequestTask domainRequestTask) {
        if (domainRequestTask == null) {
            return null;
        }

        String modifyDomain = getTotalDomainString(domainRequestTask.getDomains());
        if (TextUtils.isEmpty(modifyDomain)) {
            return null;
        }

        StringBuilder urlBuilder = new StringBuilder();

        //获取节点
        boolean isIpv6Request = domainRequestTask.isIpv6Request();

        List<String> usedServerList = domainRequestTask.getUsedServerList();
        String requestUrl = ServerCacheManager.getInstance().getRequestUrl(isIpv6Request, usedServerList);
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        // Recording the host here is what lets a retry choose a different one.
        domainRequestTask.addUsedServerAddress(requestUrl);

        //拼接url
        urlBuilder.append(HTTPS);
        urlBuilder.append(requestUrl);
        urlBuilder.append(D_DOMAIN);
        urlBuilder.append(modifyDomain);

        // 是否开启了scope选项
        DnsOptions dnsOptions = HttpDnsService.getInstance().getOptions();

        if (dnsOptions.isOpenScope()) {
            urlBuilder.append(SCOPE);
        }

        return urlBuilder.toString();
    }

    /**
     * 构造通用请求头
     */
    private static Map<String, String> getGenericDnsRequestHeader() {
        // A new map is built on every call, so each request gets its own header map; the Host
        // header is always the fixed value below.
        Map<String, String> headers = new HashMap<>();
        headers.put(ACCEPT_ENCODING, GZIP);
        headers.put(X_SDK_VERSION, SDK_VERSION);
        headers.put(X_OS_TYPE, X_OS_TYPE_VALUE);
        headers.put("Host", "dns.vendor.example");
        return headers;
    }

    /**
     * 合并需要请求的域名列表，中间通过","进行分割
     */
    private static String getTotalDomainString(List<String> originDomains) {
        // A null or empty list yields null, which getDomainRequestServerAddress treats as nothing
        // to request.
        if (originDomains == null || originDomains.isEmpty()) {
            return null;
        }
        StringBuilder domainBuilder = new StringBuilder();
        for (int i = 0; i < originDomains.size(); i++) {
            domainBuilder.append(modifyDomain(originDomains.get(i)));
            domainBuilder.append(",");
        }
        String totalDomain = domainBuilder.toString();
        if (TextUtils.isEmpty(totalDomain)) {
            return null;
        }
        // Drops the trailing separator; the string is never empty here because each element
        // appends at least ",".
        return totalDomain.substring(0, totalDomain.length() - 1);
    }

    /**
     * replace removes every occurrence of a scheme prefix, not only a leading one; null or empty
     * input returns null.
     */
    private static String modifyDomain(String originDomain) {
        if (TextUtils.isEmpty(originDomain)) {
            return null;
        }
        String domain = originDomain;
        if (domain.contains(HTTP)) {
            domain = domain.replace(HTTP, "");
        }
        if (domain.contains(HTTPS)) {
            domain = domain.replace(HTTPS, "");
        }
        return domain;
    }

    /**
     * 触发降级
     */
    private static void triggerDowngrade() {
        // The judgeFreeze call with 100 happens only on a mixed stack with IPv6 preferred and no
        // downgrade yet active; the call with 101 happens on every failure.
        long currentTime = System.currentTimeMillis();
        if (ServerCacheManager.getInstance().getCurrentIpStackType() == IpStackType.NETWORK_IPV4_AND_IPV6
                && ServerCacheManager.getInstance().isIpv6Prefer()
                && !FreezeManager.getInstance().isDowngrade()) {
            FreezeManager.getInstance().judgeFreeze(currentTime, 100);
        }
        FreezeManager.getInstance().judgeFreeze(currentTime, 101);
    }

    /**
     * Domain resolution requests use the same headers as server-list requests.
     */
    private static Map<String, String> getDNSResolveRequestHeader() {
        return getGenericDnsRequestHeader();
    }

}
