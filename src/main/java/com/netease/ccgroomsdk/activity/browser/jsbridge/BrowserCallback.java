/*
 * Callbacks a browser host implements so the page side can close the view, switch fullscreen,
 * report load start, progress and title, forward back presses and reach the host Activity.
 */
package com.netease.ccgroomsdk.activity.browser.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

public interface BrowserCallback {

    void dismissView();

    void setFullscreen(boolean fullscreen);

    void onLoadStart();

    void onProgressChanged(WebView webView, int newProgress);

    void onPageTitleReceived(WebView webView, String title);

    void onBackPressed();

    Activity getHostActivity();

}
