/*
 * Keeps at most one pre-built H5cWebView, whose MutableContextWrapper is based on the application
 * context, and hands it to the first caller that asks. prepare() records whether reuse is on and,
 * if so, queues a one-shot main-thread idle handler that builds the view. obtain() rebinds that
 * view to the caller's context and forgets it, or builds a plain view when reuse is off. destroy()
 * frees the held view and turns reuse off. The holder itself is a lazily created process-wide
 * instance.
 */
package com.netease.epay.sdk.h5c.turbo;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;

import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.h5c.view.H5cWebView;

public class H5CWebViewCacheHolder {
    public static final String TAG = "H5CWebViewCacheHolder";
    /**
     * This is either null or a view not yet handed out; obtain() sets it to null when handing it
     * over.
     */
    private H5cWebView reusableWebView = null;

    /**
     * Set by prepare() and cleared by destroy(). While it is false, obtain() only builds plain
     * views.
     */
    private boolean enableWebViewPrepare = false;

    private static H5CWebViewCacheHolder instance;

    public static H5CWebViewCacheHolder getInstance() {
        if (instance != null) {
            return instance;
        }
        // The check is repeated inside the lock so two threads that both saw null create only one
        // holder.
        synchronized (H5CWebViewCacheHolder.class) {
            if (instance == null) {
                instance = new H5CWebViewCacheHolder();
            }
        }
        return instance;
    }

    private void preInitWebView(Context context) {
        if(context == null)
            throw new IllegalArgumentException("context is null");
        // If obtain() already built a view before the idle handler ran, this leaves it in place.
        if(reusableWebView != null) {
            return;
        }
        LogUtil.i("start create H5CWebView");
        reusableWebView = create(new MutableContextWrapper(context));
        LogUtil.i("create H5CWebView success");
    }

    public void destroy() {
        try {
            LogUtil.i("destroy H5CWebViewCacheHolder");
            if(reusableWebView != null) {
                reusableWebView.removeAllViews();
                reusableWebView.destroy();
                reusableWebView = null;
            }
            enableWebViewPrepare = false;
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Example: with reuse on, a first call from an Activity receives the cached view, now based on
     * that Activity, and the field becomes null. A second call finds null, builds a view on the
     * spot with the application context, and hands that one out the same way.
     */
    public H5cWebView obtain(Context context) {
        if(context == null)
            throw new IllegalArgumentException("context is null");
        if(!enableWebViewPrepare) {
            return new H5cWebView(context);
        }
        if(this.reusableWebView == null) {
            // On a miss the view is built now on the calling thread. It still wraps the
            // application context so the rebinding check below accepts it.
            reusableWebView = create(new MutableContextWrapper(context.getApplicationContext()));
            LogUtil.i("not hit reusableWebView cache, create a new H5CWebView");
        } else {
            LogUtil.i("hit reusableWebView cache");
        }

        // reuse the cached view only while it is not yet bound to another context
        Context reusableContext = reusableWebView.getContext();
        if(reusableContext instanceof MutableContextWrapper) {
            MutableContextWrapper contextWrapper = (MutableContextWrapper) reusableContext;
            // A cached view whose base is still the application context has not been handed out.
            // Rebinding it to the caller hands it over, so the holder drops it and the next caller
            // gets a new view.
            if(contextWrapper.getBaseContext() == context.getApplicationContext()) {
                contextWrapper.setBaseContext(context);
                H5cWebView webView = reusableWebView;
                reusableWebView = null;
                return webView;
            }
        }
        // This is reached only when the held view's context is not a wrapper based on the caller's
        // application context. That held view stays cached.
        return new H5cWebView(context);
    }

    public void prepare(Context context, boolean enableWebViewPrepare) {
        if(context == null)
            throw new IllegalArgumentException("context is null");
        // The flag is stored before the early return so that prepare(context, false) turns reuse
        // off. An already held view is not freed here.
        this.enableWebViewPrepare = enableWebViewPrepare;
        if(!enableWebViewPrepare) {
            return;
        }
        LogUtil.i("prepare H5CWebViewCache");
        Context applicationContext = context.getApplicationContext();
        // Both branches queue onto the main looper, so the view is always created on the main
        // thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // pre init once the main thread is idle.
            Looper.myQueue().addIdleHandler(() -> {
                preInitWebView(applicationContext);
                // run once, then remove the idle handler.
                return false;
            });
        } else {
            Looper.getMainLooper().getQueue().addIdleHandler(() -> {
                preInitWebView(applicationContext);
                // run once, then remove the idle handler.
                return false;
            });
        }
    }

    /**
     * Wrapping the context lets obtain() later change the view's base context without rebuilding
     * the view.
     */
    private H5cWebView create(MutableContextWrapper contextWrapper) {
        return new H5cWebView(contextWrapper);
    }
}
