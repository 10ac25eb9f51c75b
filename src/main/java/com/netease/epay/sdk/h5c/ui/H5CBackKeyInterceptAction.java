package com.netease.epay.sdk.h5c.ui;

import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A page took the back key over (setH5CBackInterceptor): back opens the page's url in the same
 * web view instead of leaving the page.
 */
public class H5CBackKeyInterceptAction {
    private final String url;
    private final WeakReference<WebView> webView;

    public H5CBackKeyInterceptAction(String url, WebView webView) {
        this.url = url;
        this.webView = new WeakReference<>(webView);
    }

    /** True when the back key was taken (the url is loaded). */
    public boolean match() {
        WebView view = webView.get();
        if (view == null || TextUtils.isEmpty(url)) {
            return false;
        }
        view.loadUrl(url);
        return true;
    }
}
