package com.netease.cbgbase.utils;

import android.text.TextUtils;

/** Puts a page address into the form the web pages open: trimmed, a scheme-relative one ("//host/...") over https. */
public class UrlUtil {

    public static String format(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed;
    }
}
