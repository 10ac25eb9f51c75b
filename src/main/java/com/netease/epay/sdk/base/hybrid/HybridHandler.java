package com.netease.epay.sdk.base.hybrid;

import android.webkit.WebView;

import org.json.JSONObject;

/** Carries out one command of an H5 page. */
public interface HybridHandler {
    void handle(WebView webView, String cmdName, JSONObject data, JsCallback callback);
}
