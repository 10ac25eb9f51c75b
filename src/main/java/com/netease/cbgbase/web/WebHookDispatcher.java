package com.netease.cbgbase.web;

import android.view.View;
import android.webkit.WebView;

import com.netease.cbgbase.web.hook.WebHook;

import java.util.ArrayList;
import java.util.List;

/**
 * The hook set a web view reports to: the view binds it with setWebHookDispatcher and sends it
 * every page event, which it passes on to its hooks in order.
 */
public class WebHookDispatcher extends CompositeWebHook {

    /** Hooks a page added after the view bound this dispatcher; attachWebView hands them the view. */
    private final List<WebHook> unattachedHooks = new ArrayList<>();

    /** Adds a page's own hook (its callback) behind the registered ones. */
    public void setHookCallback(WebHook callback) {
        addHook(callback);
        unattachedHooks.add(callback);
    }

    /** Gives the hooks added by setHookCallback the web view, as the view does for the hooks it binds. */
    public void attachWebView(WebView view) {
        for (WebHook hook : unattachedHooks) {
            hook.onWebInit(view);
        }
        unattachedHooks.clear();
    }

    /** The app is about to load the url into the bound view. */
    public void loadUrl(String url) {
        onUrlLoading(url);
    }

    public void dispatchScrollChanged(View view, int l, int t, int oldL, int oldT) {
        onScrollChanged(view, l, t, oldL, oldT);
    }
}
