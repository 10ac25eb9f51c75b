package com.netease.epay.sdk.base.network;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import b.ab;
import b.u;
import b.z;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Adds cookies from the WebView CookieManager to outgoing calls, and stores any Set-Cookie values
 * from the response.
 */
public class CookieInterceptor implements u {

    @Override
    public ab intercept(u.a_2 chain) throws IOException {
        String cookie = null;
        // A failure while reading cookies is ignored, and the call goes ahead without a cookie.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            cookieSyncManager.startSync();
            cookie = cookieManager.getCookie(chain.a().a().f());
            cookieSyncManager.stopSync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ab response = null;
        try {
            z request = null;
            // The original value is reused unchanged when there is no cookie to add.
            if (TextUtils.isEmpty(cookie)) {
                request = chain.a();
            } else {
                z.a_2 requestBuilder = chain.a().f();
                requestBuilder.b("Cookie", cookie);
                request = requestBuilder.a();
            }
            response = chain.a(request);
            cacheCookie(response);
        } catch (Exception e) {
            e.printStackTrace();
            // If the first attempt produced nothing, one retry is made with the original value and
            // no cookie. A cookie-caching failure keeps the response that was already received.
            if (response == null) {
                try {
                    response = chain.a(chain.a());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Only a failed retry reaches the caller, as an IOException.
                    throw new IOException("CookieInterceptor line 53 ", e1);
                }
            }
        }

        return response;
    }

    /**
     * Each Set-Cookie entry is stored against the same URL string. Any failure is only printed, so
     * the response is never affected.
     */
    private void cacheCookie(ab response) {
        try {
            Map<String, List<String>> headers = response.f().c();
            String url = response.a().a().f();
            if (headers != null) {
                List<String> cookies = null;
                cookies = headers.get("Set-Cookie");
                if (cookies != null) {
                    CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieSyncManager.startSync();
                    for (String cookie : cookies) {
                        cookieManager.setCookie(url, cookie);
                    }
                    cookieSyncManager.stopSync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
