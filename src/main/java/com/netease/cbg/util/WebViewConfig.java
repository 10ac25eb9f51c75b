package com.netease.cbg.util;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings the app's web views run with: scripts and DOM storage on; an embedded page (not full) has a see-through background. */
public class WebViewConfig {
    public static final WebViewConfig instance = new WebViewConfig();

    private WebViewConfig() {
    }

    public void apply(WebView webView, boolean fullPage) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        if (fullPage) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        } else {
            // A page inside a screen: it scrolls with the screen and shows the screen's background.
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setVerticalScrollBarEnabled(false);
            webView.setBackgroundColor(0);
        }
    }
}
