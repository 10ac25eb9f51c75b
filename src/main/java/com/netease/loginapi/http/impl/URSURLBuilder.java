package com.netease.loginapi.http.impl;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSUrl;
import com.netease.loginapi.http.URLBuilder;

/**
 * Joins an API path to the login host: the host set with NEConfig.setHost, else the default (or
 * the IPv6 host when that is switched on). Full urls keep their host, except that the default
 * host gives way to a host set with NEConfig.setHost.
 */
public class URSURLBuilder implements URLBuilder {

    private static String host() {
        String host = NEConfig.getCurrentHost();
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return NEConfig.isUseIpv6() ? URSUrl.DEFAULT_Ipv6_HOST : URSUrl.DEFAULT_HOST_NAME;
    }

    private static boolean isFull(String path) {
        return path.startsWith("http://") || path.startsWith("https://");
    }

    private static String full(String url) {
        String host = NEConfig.getCurrentHost();
        String defaultHost = "://" + URSUrl.DEFAULT_HOST_NAME + "/";
        if (!TextUtils.isEmpty(host) && url.contains(defaultHost)) {
            String scheme = NEConfig.isUseHTTPS() ? "https" : "http";
            return scheme + "://" + host + "/" + url.substring(url.indexOf(defaultHost) + defaultHost.length());
        }
        return url;
    }

    @Override
    public String getHttpsURL(String path) {
        return isFull(path) ? full(path) : "https://" + host() + path;
    }

    @Override
    public String getURL(String path) {
        return isFull(path) ? full(path) : "http://" + host() + path;
    }
}
