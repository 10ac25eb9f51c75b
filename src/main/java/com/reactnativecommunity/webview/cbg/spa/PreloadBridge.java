package com.reactnativecommunity.webview.cbg.spa;

import com.reactnativecommunity.webview.R;
import com.reactnativecommunity.webview.RNCWebView;

/**
 * A prerendered SPA page reported itself ready (H5AppJsInterface): the web view keeps the page's
 * callback and the url it was prerendered at, so its next same-origin mweb load goes to that
 * callback instead of a full load (SPARNCWebView.loadUrl).
 */
public class PreloadBridge {
    public static void runCallback(RNCWebView webView, String callbackName) {
        webView.setTag(R.id.rnc_prerender_webview_callback, callbackName);
        webView.setTag(R.id.rnc_prerender_base_url, webView.getUrl());
    }
}
