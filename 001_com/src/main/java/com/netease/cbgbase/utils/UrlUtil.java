package com.netease.cbgbase.utils;

/** The URLs the app opens in its web pages. */
public class UrlUtil {

    /** The URL as a page opens it: trimmed, and a scheme-relative one ("//host/path") on https. */
    public static String format(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed;
    }
}
