/*
 * WebView that turns on JavaScript and exposes a SdkJsInterface to page scripts under the name
 * ccgroomsdk_android. Every constructor chains to the three-argument one, which registers the
 * interface while mCallback is still null; setCallback registers a new interface object that holds
 * the callback, under the same name.
 */
package com.netease.ccgroomsdk.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * SDK内置H5容器
 */

public class CCGRWebView extends WebView {
    private static final String SDK_JS_NAME = "ccgroomsdk_android";

    /**
     * 由SdkJsInterface回调的callback，需通过setCallback设置。
     */
    private CCGRWebViewCallback mCallback;

    public CCGRWebView(Context context) {
        this(context, null);
    }

    public CCGRWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CCGRWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJsInterface();
    }

    private void addJsInterface() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(
                new SdkJsInterface(mCallback),
                SDK_JS_NAME);

    }

    /**
     * 设置回调。
     */
    public void setCallback(CCGRWebViewCallback callback) {
        // A null callback is ignored, so the interface registered earlier stays in place.
        if (callback != null) {
            this.mCallback = callback;
            addJsInterface();
        }
    }
}
