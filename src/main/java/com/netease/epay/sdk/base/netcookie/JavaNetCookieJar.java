package com.netease.epay.sdk.base.netcookie;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** The SDK's http cookies, shared with its web pages through the WebView cookie store. */
public class JavaNetCookieJar implements CookieJar {
    private final WebViewCookieHandler handler;

    public JavaNetCookieJar() {
        this(null);
    }

    public JavaNetCookieJar(Context context) {
        this.handler = new WebViewCookieHandler(context);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> values = new ArrayList<>();
        for (Cookie c : cookies) {
            values.add(c.toString());
        }
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("Set-Cookie", values);
        handler.saveCookies(url.uri(), headers);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        URI uri = url.uri();
        Map<String, List<String>> stored = handler.loadCookies(uri, Collections.<String, List<String>>emptyMap());
        List<Cookie> cookies = new ArrayList<>();
        if (stored == null) {
            return cookies;
        }
        for (List<String> headerValues : stored.values()) {
            for (String header : headerValues) {
                for (String pair : header.split(";")) {
                    Cookie c = Cookie.parse(url, pair.trim());
                    if (c != null) {
                        cookies.add(c);
                    }
                }
            }
        }
        return cookies;
    }
}
