package com.netease.cbgbase.net.cookie;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cookies the app sets itself (by name, e.g. from the remote config): they go with every request
 * of HttpClient, next to the cookies servers set (CookieManager).
 */
public class CookieStore {
    private static final CookieStore sInstance = new CookieStore();

    private final Map<String, String> mCookies = new LinkedHashMap<>();

    public static CookieStore getInstance() {
        return sInstance;
    }

    public synchronized void setCookie(String name, String value) {
        mCookies.put(name, value);
    }

    public synchronized Map<String, String> getCookies() {
        return new LinkedHashMap<>(mCookies);
    }

    /** Drops the app's cookies and the servers' cookies. */
    public void removeAll() {
        synchronized (this) {
            mCookies.clear();
        }
        CookieManager.getInstance().clear();
    }
}
