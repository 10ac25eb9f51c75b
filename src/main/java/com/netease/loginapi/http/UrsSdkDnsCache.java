package com.netease.loginapi.http;

import com.netease.loginapi.URSUrl;
import com.netease.loginapi.util.Commons;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The IPs of the hosts the SDK talks to, resolved once and kept, so a retry after an unknown-host or
 * connect failure can go to the address directly (HttpRetryHelper).
 */
public class UrsSdkDnsCache {

    /** No fixed fallback address is known in this version: a host that can't be resolved gets no IP. */
    public static final String DEFAULT_IP = null;

    private static final long RESOLVE_TIMEOUT_MILLIS = 2000L;
    private static final ConcurrentHashMap<String, String> IPS = new ConcurrentHashMap<>();

    public static String getIp(String host) {
        if (host == null) {
            return null;
        }
        String ip = IPS.get(host);
        if (ip == null) {
            ip = Commons.getHostIP(host, RESOLVE_TIMEOUT_MILLIS);
            if (ip != null) {
                IPS.put(host, ip);
            }
        }
        return ip;
    }

    /** The URS sign-in hosts, as HttpsHostnameVerifierImpl accepts them. */
    public static boolean isURSRequest(String host) {
        return host != null && (host.endsWith(".reg.163.com") || URSUrl.DEFAULT_HOST_NAME.equals(host)
                || URSUrl.DEFAULT_Ipv6_HOST.equals(host) || URSUrl.DEFAULT_BGP_HOST.equals(host));
    }
}
