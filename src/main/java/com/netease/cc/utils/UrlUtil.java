package com.netease.cc.utils;

/**
 * Url helpers under the name the web and voice code use.
 */
public class UrlUtil {
    public static String buildUrl(String path) {
        return UrlBuilder.getFullUrl(path);
    }

    /** Adds a scheme to urls given without one ("//host/path" or "host/path"). */
    public static String formatUrl(String url) {
        if (StringUtil.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        if (!trimmed.contains("://")) {
            return "https://" + trimmed;
        }
        return trimmed;
    }
}
