package com.netease.cbgbase.net.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookies of HttpClient's requests for this run of the app: kept from responses, sent with
 * matching requests, dropped when expired or cleared.
 */
public class CookieManager implements CookieJar {
    private static final CookieManager sInstance = new CookieManager();

    private final List<Cookie> mCookies = new ArrayList<>();
    private CookieListener mCookieListener;

    /** Decides which cookies of a response are kept (the app sets one when it starts). */
    public interface CookieListener {
        /** true: the cookie is not kept at all. */
        boolean shouldIgnoreCookie(HttpUrl url, Cookie cookie);

        /** Asked when a cookie of the same name, domain and path is kept already; true keeps the old one. */
        boolean shouldIgnoreNewCookie(HttpUrl url, Cookie newCookie, Cookie oldCookie);
    }

    public void setCookieListener(CookieListener listener) {
        mCookieListener = listener;
    }

    /** A cookie value as logs may show it: its first and last 4 characters, the rest masked. */
    public String formatCookieValue(String value) {
        if (value == null || value.length() <= 8) {
            return value == null ? "" : value.replaceAll(".", "*");
        }
        return value.substring(0, 4) + "***" + value.substring(value.length() - 4);
    }

    public static CookieManager getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieLoop:
        for (Cookie cookie : cookies) {
            if (mCookieListener != null && mCookieListener.shouldIgnoreCookie(url, cookie)) {
                continue;
            }
            Iterator<Cookie> it = mCookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    if (mCookieListener != null && mCookieListener.shouldIgnoreNewCookie(url, cookie, old)) {
                        continue cookieLoop;
                    }
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                mCookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = mCookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() <= now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        // the app's own cookies (CookieStore) go to every host it requests
        for (Map.Entry<String, String> entry : CookieStore.getInstance().getCookies().entrySet()) {
            result.add(new Cookie.Builder().name(entry.getKey()).value(entry.getValue()).domain(url.host()).build());
        }
        return result;
    }

    /** The cookies a request to url would send; none for a url that does not parse. */
    public List<Cookie> getCookies(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? new ArrayList<Cookie>() : loadForRequest(httpUrl);
    }

    public synchronized void clear() {
        mCookies.clear();
    }
}
