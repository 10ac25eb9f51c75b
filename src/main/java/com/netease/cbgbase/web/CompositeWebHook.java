package com.netease.cbgbase.web;

import android.app.Activity;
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

import com.netease.cbgbase.web.hook.BaseWebHook;
import com.netease.cbgbase.web.hook.WebHook;

import java.util.ArrayList;
import java.util.List;

/**
 * A hook made of hooks: every event goes to its children in the order they were added; a handle
 * call stops at the first child that returns true.
 */
public class CompositeWebHook extends BaseWebHook {
    private final List<WebHook> hooks = new ArrayList<>();

    public void addHook(WebHook hook) {
        addHook(hooks.size(), hook);
    }

    /** Adds the hook at the index; a hook added after the view was bound is bound at once. */
    public void addHook(int index, WebHook hook) {
        if (hook == null) {
            return;
        }
        hooks.add(index, hook);
        if (mWebView != null) {
            hook.onWebInit(mWebView);
            if (mActivity != null) {
                hook.onActivityCreate(mActivity);
            }
        }
    }

    public void removeHook(WebHook hook) {
        hooks.remove(hook);
    }

    /** The live list of child hooks, first first. */
    public List<WebHook> getHooks() {
        return hooks;
    }

    private List<WebHook> snapshot() {
        return new ArrayList<>(hooks);
    }

    @Override
    public void onWebInit(WebView view) {
        super.onWebInit(view);
        for (WebHook hook : snapshot()) {
            hook.onWebInit(view);
        }
    }

    @Override
    public void onUrlLoading(String url) {
        super.onUrlLoading(url);
        for (WebHook hook : snapshot()) {
            hook.onUrlLoading(url);
        }
    }

    @Override
    public boolean handleUrl(String url) {
        for (WebHook hook : snapshot()) {
            if (hook.handleUrl(url)) {
                return true;
            }
        }
        return super.handleUrl(url);
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        for (WebHook hook : snapshot()) {
            if (hook.handleJsCall(action, params)) {
                return true;
            }
        }
        return super.handleJsCall(action, params);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
        for (WebHook hook : snapshot()) {
            hook.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        for (WebHook hook : snapshot()) {
            hook.onPageFinished(url);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        super.onProgressChanged(newProgress);
        for (WebHook hook : snapshot()) {
            hook.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        for (WebHook hook : snapshot()) {
            hook.onReceivedTitle(title);
        }
    }

    @Override
    public void onReceivedError(WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(request, error);
        for (WebHook hook : snapshot()) {
            hook.onReceivedError(request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(request, response);
        for (WebHook hook : snapshot()) {
            hook.onReceivedHttpError(request, response);
        }
    }

    @Override
    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        super.onConsoleMessage(consoleMessage);
        for (WebHook hook : snapshot()) {
            hook.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        for (WebHook hook : snapshot()) {
            WebResourceResponse response = hook.shouldInterceptRequest(view, request);
            if (response != null) {
                return response;
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldL, int oldT) {
        super.onScrollChanged(view, l, t, oldL, oldT);
        for (WebHook hook : snapshot()) {
            hook.onScrollChanged(view, l, t, oldL, oldT);
        }
    }

    @Override
    public boolean onBackPressed() {
        for (WebHook hook : snapshot()) {
            if (hook.onBackPressed()) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WebHook hook : snapshot()) {
            if (hook.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        for (WebHook hook : snapshot()) {
            hook.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityCreateOptionsMenu(Menu menu) {
        super.onActivityCreateOptionsMenu(menu);
        for (WebHook hook : snapshot()) {
            hook.onActivityCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        for (WebHook hook : snapshot()) {
            hook.onActivityResume();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        for (WebHook hook : snapshot()) {
            hook.onActivityPause();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        for (WebHook hook : snapshot()) {
            hook.onActivityDestroy();
        }
    }

    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {
        super.onActivityConfigurationChanged(newConfig);
        for (WebHook hook : snapshot()) {
            hook.onActivityConfigurationChanged(newConfig);
        }
    }

    @Override
    public AppCompatDelegate getActivityDelegate() {
        for (WebHook hook : snapshot()) {
            AppCompatDelegate delegate = hook.getActivityDelegate();
            if (delegate != null) {
                return delegate;
            }
        }
        return super.getActivityDelegate();
    }
}
