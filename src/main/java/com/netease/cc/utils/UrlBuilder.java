package com.netease.cc.utils;

import com.netease.ccgroomsdk.config.SDKConfig;

/**
 * Turns a server path into a full url: absolute urls stay as they are, paths go to the live
 * API host (the test host while test servers are on).
 */
public class UrlBuilder {
    public static final String API_HOST = "https://api.live.service.example";
    public static final String TEST_API_HOST = "https://api.dev.live.service.example";

    public static String getApiHost() {
        return com.netease.ccgroomsdk.constants.ServerUrls.enableTestServers ? TEST_API_HOST : API_HOST;
    }

    public static String getFullUrl(String path) {
        if (path == null) {
            return getApiHost();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getApiHost() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String build(String path) {
        return getFullUrl(path);
    }

    public static String buildUrl(String path) {
        return getFullUrl(path);
    }

    public static String buildFullUrl(String path) {
        return getFullUrl(path);
    }

    public static String getApiUrl(String path) {
        return getFullUrl(path);
    }

    public static String getWebUrl(String path) {
        return getFullUrl(path);
    }

    public static String formatUrl(String path) {
        return getFullUrl(path);
    }

    /**
     * A url for requests that need the user's session: the platform goes along as a parameter.
     */
    public static String buildAuthUrl(String path) {
        String url = getFullUrl(path);
        return url + (url.contains("?") ? "&" : "?") + "platform=" + SDKConfig.getInstance().getPlatform();
    }
}
