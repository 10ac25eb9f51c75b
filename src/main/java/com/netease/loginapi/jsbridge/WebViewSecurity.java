/*
 * Removes three named JavaScript interfaces from a WebView, but only on API levels 11 through 16.
 * The lower bound is the first API level that has removeJavascriptInterface.
 */
package com.netease.loginapi.jsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import com.netease.loginapi.NELog;

/**
 * 安全工具类。
 */
@SuppressLint("NewApi")
public class WebViewSecurity {

    private static final String TAG = WebViewSecurity.class.getSimpleName();

    @SuppressLint("NewApi")
    public static final void removeJavascriptInterfaces(WebView webView) {

        if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 17)) {
            removeJavascriptInterfaces11(webView);
        }

    }

    @TargetApi(11)
    private static final void removeJavascriptInterfaces11(WebView webView) {
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable tr) {
            // Any failure, including a missing method, is logged rather than thrown, so the caller
            // continues either way.
            NELog.e(TAG, NELog.stackWriter(tr));
        }
    }
}
