package com.netease.cbgbase.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url checks shared by the web views.
 */
public class UrlUtils {

    /** An absolute url with a scheme and, for http(s), a host; "about:blank" does not count. */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || "about:blank".equals(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return !TextUtils.isEmpty(uri.getHost());
        }
        return true;
    }
}
