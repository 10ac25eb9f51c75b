package com.netease.cbgbase.web.hook;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * One extension of a web page: it is bound to the web view by onWebInit and then gets the view's
 * loading, error and JS-call events and the host activity's events. A handle method returning true
 * means the event is consumed and no later hook sees it. Every callback does nothing by default, so
 * a hook overrides only what it needs.
 */
public abstract class WebHook {
    /** The bound web view; both spellings are read by the hooks. */
    protected WebView mWebView;
    protected WebView webView;
    /** The activity hosting the web view, or null when it is not shown in one. */
    protected Activity mActivity;

    public void onWebInit(WebView view) {
        mWebView = view;
        webView = view;
        Activity activity = findActivity(view == null ? null : view.getContext());
        if (activity != null) {
            mActivity = activity;
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A url is about to be loaded into the web view by the app. */
    public void onUrlLoading(String url) {
    }

    /** A navigation the page starts; true when the hook took it over. */
    public boolean handleUrl(String url) {
        return false;
    }

    /** A call from the page's script bridge; true when the hook handled it. */
    public boolean handleJsCall(String action, String params) {
        return false;
    }

    public void onPageStarted(String url, Bitmap favicon) {
    }

    public void onPageFinished(String url) {
    }

    public void onProgressChanged(int newProgress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onReceivedError(WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedHttpError(WebResourceRequest request, WebResourceResponse response) {
    }

    public void onConsoleMessage(ConsoleMessage consoleMessage) {
    }

    /** A response to serve in place of the network's, or null to load normally. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onScrollChanged(View view, int l, int t, int oldL, int oldT) {
    }

    /** True when the hook consumed the back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** True when the result was meant for this hook. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreateOptionsMenu(Menu menu) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityConfigurationChanged(Configuration newConfig) {
    }

    /** A delegate the host activity should use instead of its own, or null. */
    public AppCompatDelegate getActivityDelegate() {
        return null;
    }
}
