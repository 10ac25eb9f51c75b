package com.netease.cbgbase.web.hook;

import android.text.TextUtils;

/**
 * Loads the provider's url into the web view each time a page has finished, typically a
 * "javascript:" call that sets the page up. A provider giving no url loads nothing.
 */
public class UrlWebHook extends BaseWebHook {

    public interface UrlProvider {
        String getUrl();
    }

    private final UrlProvider urlProvider;

    public UrlWebHook(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
    }

    public String getUrl() {
        return urlProvider == null ? null : urlProvider.getUrl();
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        String setupUrl = getUrl();
        if (mWebView != null && !TextUtils.isEmpty(setupUrl)) {
            mWebView.loadUrl(setupUrl);
        }
    }
}
