/*
 * Handles back presses for an H5 web view with a one-second debounce. A press within the interval
 * of the last accepted press is reported unhandled. Otherwise a matching intercept action consumes
 * it, or the view steps back in its history when it can. reset clears the timestamp so the next
 * press is accepted.
 */
package com.netease.epay.sdk.h5c.util;

import com.netease.epay.sdk.h5c.ui.H5CBackKeyInterceptAction;
import com.netease.epay.sdk.h5c.view.H5cWebView;

public class QuickBackClickHandler {
    private static final long BACK_CLICK_INTERVAL = 1000L;
    private long lastBackClickTime = 0L;
    private final H5cWebView webView;

    public QuickBackClickHandler(H5cWebView webView) {
        this.webView = webView;
    }

    private boolean handledByInterceptor() {
        // The press counts as handled only when an interceptor exists and its match() returns
        // true.
        H5CBackKeyInterceptAction backKeyInterceptAction = webView.getH5CBackKeyInterceptAction();
        if (backKeyInterceptAction == null) {
            return false;
        }
        return backKeyInterceptAction.match();
    }

    /**
     * 处理返回按钮。
     *
     * @return 已处理返回 true，未处理返回 false
     */
    public boolean handleBack() {
        if (webView == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Rejected presses do not move the timestamp. With presses at 5000 and 5600 ms, the second
        // returns false, and a press at 6000 ms is accepted.
        if (now - lastBackClickTime < BACK_CLICK_INTERVAL) {
            return false;
        }
        // The timestamp is set before dispatch, so even an accepted press that nothing handles
        // starts a new window.
        lastBackClickTime = now;

        if (handledByInterceptor()) {
            return true;
        }

        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void reset() {
        lastBackClickTime = 0L;
    }
}
