package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.epay.sdk.core.EpayHelper;

/**
 * The SDK's web view: scripts and storage on, the SDK named in the user agent, and pages loaded
 * with the user's login cookie when the app signed in by cookie.
 */
public class BaseWebView extends WebView {
    protected boolean isDestroy;
    /** The page asked to be asked before it is closed (setPageClosePrompt), with this question. */
    private boolean pageClosePrompt;
    private String pageClosePromptTitle;

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setHyBridConfigs() {
        WebSettings s = getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        String ua = s.getUserAgentString();
        String sdk = EpayHelper.userAgentForUEPay(getContext());
        if (ua == null || !ua.contains(sdk)) {
            s.setUserAgentString((ua == null ? "" : ua + " ") + sdk);
        }
    }

    /** Settings for a page whose first load is a form post to {@code url} (no cache for it). */
    public void setHyBridConfigs(String url) {
        setHyBridConfigs();
        if (!TextUtils.isEmpty(url)) {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    /** Loads the page with the login cookie set for its host first. */
    public void loadUrlWithCookie(String url, String cookieName, String cookie) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookie)) {
            CookieManager cm = CookieManager.getInstance();
            cm.setAcceptCookie(true);
            cm.setCookie(url, cookieName + "=" + cookie);
        }
        loadUrl(url);
    }

    /** The page asks (on) or no longer asks (off) the user to confirm before it is closed. */
    public void setPageClosePrompt(boolean prompt, String title) {
        pageClosePrompt = prompt;
        pageClosePromptTitle = title;
    }

    public boolean isPageClosePrompt() {
        return pageClosePrompt;
    }

    public String getPageClosePromptTitle() {
        return pageClosePromptTitle;
    }

    /** The view was destroyed; a page must not be driven any more. */
    public boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void destroy() {
        isDestroy = true;
        super.destroy();
    }
}
