package com.netease.cbgbase.net.cookie;

import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Reads the cookies that web pages received (the WebView cookie jar, android.webkit.CookieManager)
 * for a url, e.g. the csrf-token a yhp page's server set.
 */
public class CookieHelper {
    private static final CookieHelper sInstance = new CookieHelper();

    public static CookieHelper getInstance() {
        return sInstance;
    }

    /** The value of the cookie called name for url; null when either is empty or no such cookie is held. */
    public String getCookie(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String pair = part.trim();
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }
}
