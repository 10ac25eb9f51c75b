package com.netease.epay.sdk.base.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** What a web page screen is told by WebViewFragmentDelegate while its page loads. */
public interface IWebViewFragmentService {
    void changeBackIcon(WebView view);

    void setTitleText(String title);

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void restoreActionMenu();

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);
}
