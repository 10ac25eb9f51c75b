/*
 * Loads a fixed preload page into an off-screen H5cWebView once the main thread is idle. The
 * constructor rewrites the page's host to match SdkConfig.getUrl() when that URL is not the
 * production one. start() queues a one-shot idle handler that runs preload with the application
 * context, and destroy() tears the view down.
 */
package com.netease.epay.sdk.h5c.turbo;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Looper;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.h5c.view.H5cWebView;

public class H5CWebResourcePreload {
    public static final String TAG = "H5CWebResourcePreload";
    /**
     * This is the production URL; the constructor may swap its host.
     */
    private String prloadResUrl = "https://pay.vendor.example/h5Main/transferPage/preload";
    private H5cWebView backStageWebView = null;

    public H5CWebResourcePreload() {
        this.prloadResUrl = this.rebuildUrl(this.prloadResUrl);
    }

    private void preload(Context context) {
        if(context == null)
            throw new IllegalArgumentException("context is null");
        LogUtil.i("start load resource: %s", this.prloadResUrl);
        if(this.backStageWebView == null) {
            // The first call creates the view on the application context, wrapped in a
            // MutableContextWrapper. Later calls reuse that view and load the same URL again.
            this.backStageWebView = new H5cWebView(new MutableContextWrapper(context));
            this.backStageWebView.loadUrl(this.prloadResUrl);
        } else {
            this.backStageWebView.loadUrl(this.prloadResUrl);
        }
    }

    /**
     * Teardown errors are logged rather than thrown. A later preload after this creates a new
     * view.
     */
    public void destroy() {
        try {
            LogUtil.i("destroy H5CWebResourcePreload");
            if(this.backStageWebView != null) {
                this.backStageWebView.removeAllViews();
                this.backStageWebView.destroy();
                this.backStageWebView = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public String rebuildUrl(String url) {
        try {
            String epayUrl = SdkConfig.getUrl();
            String productionEpayUrl = "https://pay.vendor.example/";
            if (!epayUrl.startsWith(productionEpayUrl) && url.startsWith(productionEpayUrl)) {
                url = url.replace("pay.vendor.example", Uri.parse(epayUrl).getHost());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return url;
    }

    public void start(Context context) {
        if(context == null)
            throw new IllegalArgumentException("context is null");
        LogUtil.i("start H5CWebResourcePreload");
        Context applicationContext = context.getApplicationContext();
        // Both branches queue onto the main looper, so preload always runs on the main thread,
        // where WebView has to be created and used.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // preload once the main thread is idle.
            Looper.myQueue().addIdleHandler(() -> {
                preload(applicationContext);
                // run once, then remove the idle handler.
                return false;
            });
        } else {
            Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                preload(applicationContext);
                // run once, then remove the idle handler.
                return false;
            });
        }
    }
}
