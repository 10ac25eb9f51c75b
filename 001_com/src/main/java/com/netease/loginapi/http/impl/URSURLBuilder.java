package com.netease.loginapi.http.impl;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSUrl;
import com.netease.loginapi.http.URLBuilder;

/**
 * Joins an API path to the login host: the host set with NEConfig.setHost, else the default (or
 * the IPv6 host when that is switched on). Full urls are returned as they are.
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

    @Override
    public String getHttpsURL(String path) {
        return isFull(path) ? path : "https://" + host() + path;
    }

    @Override
    public String getURL(String path) {
        return isFull(path) ? path : "http://" + host() + path;
    }
}
