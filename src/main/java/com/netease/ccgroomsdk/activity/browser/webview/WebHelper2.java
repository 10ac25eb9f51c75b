package com.netease.ccgroomsdk.activity.browser.webview;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.cc.common.log.Log;

import java.util.Map;

/**
 * WebView 帮助类，抽取 WebView 通用方法
 */
public class WebHelper2 {
    /**
     * Null view or URL is a silent no-op; exceptions from loadUrl are logged, not thrown.
     */
    public static void loadUrl(WebView webView, String url) {
        if (webView == null || url == null) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Exception ex) {
            Log.error("WebHelper", ex, true);
        }
    }

    /**
     * A null header map falls back to the plain loadUrl overload.
     */
    public static void loadUrlWithHeaders(WebView webView, String url,
                                          Map<String, String> headers) {
        if (webView == null || url == null) {
            return;
        }
        try {
            if (headers != null) {
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception ex) {
            Log.error("WebHelper", ex, true);
        }
    }


    /**
     * Order matters: blank the page and clear history, then detach from the parent. destroy()
     * comes last, once the view is out of the hierarchy.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();

        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    /**
     * WebView back key handler
     */
    public interface BackKeyHandler {
        /**
         * Whether or not intercepting back key event
         *
         * @return The flag indicating whether or not to intercept the back key from WebView
         */
        boolean interceptsBack();

        /**
         * Invoked if intercepting back key event
         */
        void onBackIntercepted();
    }

    /**
     * Bind back key listener to the WebView to make browsing back-able
     *
     * @param webView The WebView to be bound
     * @param handler The custom back handler
     */
    public static void bindBackKeyListener(final WebView webView,
                                           final BackKeyHandler handler) {
        if (webView != null) {
            // Replaces any key listener already set on this WebView.
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 捕获手机按键，重写物理返回键
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                        // With no history the event is not consumed and the host's normal back
                        // handling runs.
                        if (webView.canGoBack()) {
                            if ((handler != null) && handler.interceptsBack()) {
                                handler.onBackIntercepted();
                            } else {
                                webView.goBack();
                            }
                            // Consumed whether the handler intercepted or the WebView went back.
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }
}
