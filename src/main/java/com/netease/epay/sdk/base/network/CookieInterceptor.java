/*
 * OkHttp interceptor that shares cookies with the Android WebView cookie store. Before a request
 * goes out, it reads the stored cookies for the URL from CookieManager and adds them as a Cookie
 * header. After the response arrives, it writes each Set-Cookie value back into the store. Cookie
 * errors are printed and never stop the request. If sending the cookie-bearing request fails, the
 * original request is sent once more, and only a failure of that retry surfaces as an IOException.
 */
package com.netease.epay.sdk.base.network;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class CookieInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String cookie = null;
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            CookieSyncManager cookieSyncManager = CookieSyncManager.getInstance();
            // The cookie read sits between startSync and stopSync on CookieSyncManager. A failure
            // leaves cookie null, so the request goes out unchanged.
            cookieSyncManager.startSync();
            cookie = cookieManager.getCookie(chain.request().url().toString());
            cookieSyncManager.stopSync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Response response = null;
        try {
            Request request = null;
            // A null or empty cookie string sends the original request without adding a header.
            if (TextUtils.isEmpty(cookie)) {
                request = chain.request();
            } else {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Cookie", cookie);
                request = requestBuilder.build();
            }
            response = chain.proceed(request);
            // cacheCookie catches its own exceptions. The catch below therefore mainly sees
            // failures from proceed or from building the request.
            cacheCookie(response);
        } catch (Exception e) {
            e.printStackTrace();
            // The retry runs only when no response was obtained. It sends the original request
            // without the WebView cookie.
            if (response == null) {
                try {
                    response = chain.proceed(chain.request());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    throw new IOException("CookieInterceptor line 53 ", e1);
                }
            }
        }

        return response;
    }

    private void cacheCookie(Response response) {
        try {
            Map<String, List<String>> headers = response.headers().toMultimap();
            // Cookies are stored under the URL of the request that produced this response.
            String url = response.request().url().toString();
            if (headers != null) {
                List<String> cookies = null;
                // When the map has no entry under this key, nothing is written to the cookie
                // store.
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
