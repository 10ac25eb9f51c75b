package com.netease.cbgbase.web.hook;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

/**
 * The usual base of a hook: a WebHook with accessors for the bound view, its context and the page
 * it shows.
 */
public abstract class BaseWebHook extends WebHook {

    public WebView getWebView() {
        return mWebView;
    }

    /** The host activity when there is one, else the web view's own context. */
    public Context getContext() {
        if (mActivity != null) {
            return mActivity;
        }
        return mWebView == null ? null : mWebView.getContext();
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** The url the bound web view shows, or null before one is loaded. */
    public String getCurrentUrl() {
        return mWebView == null ? null : mWebView.getUrl();
    }
}
