/*
 * Bridges HTTP cookie headers and the WebView CookieManager, so native requests and WebView pages
 * share one cookie store. loadCookies reads the stored cookie string for a URI and returns it as a
 * Cookie request header. saveCookies takes only the Set-Cookie and Set-Cookie2 response headers,
 * writes each value into the manager, then asks the shared CookieSyncScheduler to persist them.
 * The manager is obtained lazily on first use, and the API level decides both how cookies are set
 * and when they reach disk.
 */
package com.netease.epay.sdk.base.netcookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.Nullable;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 用来负责与 WebView 的Cookie 各种操作的，包括读写等，相当于CookieJar
 * 此类应尽量保证可以移植使用为原则，不可带有 epay-sdk 的依赖
 */

public class WebViewCookieHandler {

    /**
     * Evaluated once when the class loads; below API 21 it selects the CookieSyncManager path, the
     * two-argument setCookie and the delayed disk sync.
     */
    private static final boolean isLegacyWebView = Build.VERSION.SDK_INT < 21;

    /**
     * One scheduler per handler, shared by every save; as an inner class it reaches
     * getCookieManager and isLegacyWebView.
     */
    private final CookieSyncScheduler syncScheduler = new CookieSyncScheduler();
    @Nullable
    private CookieManager cookieManager;
    @Nullable
    private Context context;

    /**
     * 初始化Cookie工具
     */
    protected WebViewCookieHandler(Context context) {
        this.context = context;
    }

    /**
     * Created on first use and then cached. On legacy WebView the CookieSyncManager is created
     * first, because old versions need it to exist before CookieManager is used; expired cookies
     * are then pruned once.
     */
    private CookieManager getCookieManager() {
        if (cookieManager == null) {
            syncLegacyCookies(context);
            cookieManager = CookieManager.getInstance();
            if (isLegacyWebView) {
                cookieManager.removeExpiredCookie();
            }
        }
        return cookieManager;
    }

    /**
     * Does nothing on API 21 and above, or when no context was given.
     */
    private static void syncLegacyCookies(@Nullable Context context) {
        if (isLegacyWebView && context != null) {
            CookieSyncManager.createInstance(context).sync();
        }

    }

    /**
     * 读取 WebView 中该 URI 的 Cookie
     *
     * @param uri                 {@link URI}
     * @param requestHeaders 请求Head
     * @return 返回加载的 Cookie Map<String,List<String>> : <"Cookie",List<String>{"cookieString1",..}
     */
    public Map<String, List<String>> loadCookies(URI uri, Map<String, List<String>> requestHeaders) {
        // getCookie may give null or an empty string when nothing is stored; isEmpty covers both
        // cases.
        String cookie = getCookieManager().getCookie(uri.toString());
        if (TextUtils.isEmpty(cookie)) {
            return Collections.emptyMap();
        }
        // The result is immutable; for example a stored "a=1; b=2" becomes {"Cookie": ["a=1;
        // b=2"]}.
        return Collections.singletonMap("Cookie", Collections.singletonList(cookie));
    }


    /**
     * 保存响应头中的 Cookie 到 WebView 中去
     *
     * @param uri                 {@link URI}
     * @param responseHeaders 根据 key 值可以取 CookieStrings
     */
    public void saveCookies(URI uri, Map<String, List<String>> responseHeaders) {
        String url = uri.toString();
        // Entries with a null key are skipped, and the header name is matched ignoring case.
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            if (key != null && isSetCookieHeader(key)) {
                storeCookies(url, entry.getValue());
            }
        }

    }

    /**
     * Each header value is stored as its own cookie, and one sync is scheduled per matching header
     * entry, not per cookie.
     */
    private void storeCookies(String url, List<String> cookieStrings) {
        if (isLegacyWebView) {
            for (String cookieString : cookieStrings) {
                getCookieManager().setCookie(url, cookieString);
            }
            syncScheduler.scheduleSync();
        } else {
            for (String cookieString : cookieStrings) {
                setCookie2(url, cookieString);
            }
            syncScheduler.scheduleSync();
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setCookie2(String url, String cookieString) {
        // No callback is passed, so the result of this asynchronous set is not observed.
        getCookieManager().setCookie(url, cookieString, null);
    }

    private static boolean isSetCookieHeader(String key) {
        // Matches "Set-Cookie", "SET-COOKIE" or "set-cookie2"; other headers are ignored.
        return "Set-cookie".equalsIgnoreCase(key) || "Set-cookie2".equalsIgnoreCase(key);
    }

    public class CookieSyncScheduler {
        /**
         * Bound to the main looper, so syncNow always runs on the main thread whatever thread
         * saved the cookies.
         */
        private final Handler handler =
                new Handler(
                        Looper.getMainLooper(),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                // Only message 1 is handled; returning false for others lets them
                                // fall through.
                                if (msg.what == 1) {
                                    syncNow();
                                    return true;
                                }
                                return false;
                            }
                        });

        /**
         * 调度将 WebView Cookie 保存到磁盘
         */
        public void scheduleSync() {
            // On legacy WebView each call queues another delayed message, but the first to fire
            // runs syncNow, which removes the rest. For example, calls at 0 s and 5 s queue
            // messages for 20 s and 25 s, and the one due at 25 s is dropped. On newer versions
            // the flush runs right away on the calling thread.
            if (isLegacyWebView) {
                // 旧版 WebView 延迟 20 秒再同步
                handler.sendEmptyMessageDelayed(1, 20000L);
            } else {
                getCookieManager().flush();
            }

        }

        /**
         * 立即将 WebView Cookie 保存到磁盘
         */
        private void syncNow() {
            // Pending delayed syncs are cleared first, so one sync serves every save queued before
            // it.
            handler.removeMessages(1);
            try {
                // Failures are printed and swallowed so they never escape the Handler callback.
                CookieSyncManager.getInstance().sync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
