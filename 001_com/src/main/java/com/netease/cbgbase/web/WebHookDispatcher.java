package com.netease.cbgbase.web;

import android.view.View;

/**
 * The hook set a web view reports to: the view binds it with setWebHookDispatcher and sends it
 * every page event, which it passes on to its hooks in order.
 */
public class WebHookDispatcher extends CompositeWebHook {

    /** The app is about to load the url into the bound view. */
    public void loadUrl(String url) {
        onUrlLoading(url);
    }

    public void dispatchScrollChanged(View view, int l, int t, int oldL, int oldT) {
        onScrollChanged(view, l, t, oldL, oldT);
    }
}
