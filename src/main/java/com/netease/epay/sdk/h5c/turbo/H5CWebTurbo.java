/*
 * Implements AbsWebTurbo by tying together WebView pre-creation, DNS prefetch, resource preload
 * and offline packages. init() starts each feature its WebTurboConfig enables and stores the
 * offline-package flags. initOfflinePkg() later creates the OfflinePkgManager only if those flags
 * allow it, and interceptRequest() forwards requests to it once it exists. destroy() releases the
 * shared WebView cache and every helper.
 */
package com.netease.epay.sdk.h5c.turbo;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.h5c.AbsWebTurbo;
import com.netease.epay.sdk.h5c.WebTurboConfig;
import com.netease.epay.sdk.h5c.turbo.offlinepkg.OfflinePkgManager;

@Keep
public class H5CWebTurbo extends AbsWebTurbo {
    private H5CDnsPrefetch dnsPrefetch = new H5CDnsPrefetch();
    private H5CWebResourcePreload webResourcePreload = new H5CWebResourcePreload();
    private OfflinePkgManager offlinePkgManager;
    private boolean enableOfflinePkg;
    private boolean enableOfflinePkgPrefetch;

    @Keep
    public H5CWebTurbo() {
    }

    @Override
    @Keep
    public void destroy() {
        H5CWebViewCacheHolder.getInstance().destroy();
        // After destroy(), a later init() skips DNS prefetch and preload because these fields stay
        // null.
        this.dnsPrefetch = null;
        if(this.webResourcePreload != null) {
            this.webResourcePreload.destroy();
            this.webResourcePreload = null;
        }
        if(this.offlinePkgManager != null) {
            this.offlinePkgManager.destroy();
            this.offlinePkgManager = null;
        }
    }

    @Override
    @Keep
    public void init(Context context, WebTurboConfig config) {
        if(context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // A null config leaves every feature off, including offline packages, but only after the
        // context check has passed.
        if(config == null) {
            return;
        }
        // This is called even when the flag is false, so the holder's reuse setting always follows
        // the latest config.
        H5CWebViewCacheHolder.getInstance().prepare(context, config.enableWebViewPrepare);
        if(config.enableDnsPrefetch && this.dnsPrefetch != null) {
            this.dnsPrefetch.start();
        }
        if(config.enableWebResourcePreload && this.webResourcePreload != null) {
            this.webResourcePreload.start(context);
        }
        this.enableOfflinePkg = config.enableOfflinePkg;
        this.enableOfflinePkgPrefetch = config.enableOfflinePkgPrefetch;
    }

    @Override
    public void initOfflinePkg(FragmentActivity activity) {
        if(!this.enableOfflinePkg){
            return;
        }
        this.offlinePkgManager = new OfflinePkgManager();
        this.offlinePkgManager.init(activity, this.enableOfflinePkgPrefetch);
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, String url,String mime) {
        if (this.offlinePkgManager != null) {
            return offlinePkgManager.interceptRequest(view,url,mime);
        }
        return null;
    }
}
