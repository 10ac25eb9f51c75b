/*
 * Extends the base web view with per-page state that other h5c code reaches through the view: a
 * key-to-object registry, storage fetched on first use, an attached delegate, a back-key intercept
 * action and a handler that wraps a JS callback for page results. Each setter replaces the
 * reference it holds, so only the latest value survives. Once the view is flagged destroyed, the
 * back-key action is no longer handed out.
 */
package com.netease.epay.sdk.h5c.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.view.BaseWebView;
import com.netease.epay.sdk.h5c.storage.H5cStorage;
import com.netease.epay.sdk.h5c.ui.H5CBackKeyInterceptAction;
import com.netease.epay.sdk.h5c.ui.H5CWebViewDelegate;
import com.netease.epay.sdk.h5c.util.ActivityResultCallbackHandler;

import java.util.concurrent.ConcurrentHashMap;

public class H5cWebView extends BaseWebView {

    /**
     * ConcurrentHashMap rejects null keys and values, so a null key in registerObj, getObj or
     * removeObj, or registering a null object, throws NullPointerException.
     */
    private final ConcurrentHashMap<String, Object> objMap = new ConcurrentHashMap<>();
    public H5cStorage h5cStorage;

    public H5CWebViewDelegate h5CWebViewDelegate;

    // back键拦截相关
    private H5CBackKeyInterceptAction h5CBackKeyInterceptAction;

    private ActivityResultCallbackHandler pageResultCallback;

    public H5cWebView(Context context) {
        super(context);
    }

    public H5cWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public H5cWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public H5cWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void addBackPressInterceptAction(H5CBackKeyInterceptAction h5CBackKeyInterceptAction) {
        this.h5CBackKeyInterceptAction = h5CBackKeyInterceptAction;
    }

    public void attachH5CWebViewDelegate(H5CWebViewDelegate h5cWebViewDelegate) {
        this.h5CWebViewDelegate = h5cWebViewDelegate;
    }

    public H5CBackKeyInterceptAction getH5CBackKeyInterceptAction() {
        // After destroy this returns null, the same as when no action was ever set, so callers
        // cannot tell the two cases apart.
        if (isDestroy) {
            return null;
        }
        return h5CBackKeyInterceptAction;
    }

    public H5cStorage getH5cStorage() {
        // The first call fetches storage with the view's context and caches it; later calls reuse
        // that instance.
        if (h5cStorage == null) {
            h5cStorage = H5cStorage.get(getContext());
        }
        return h5cStorage;
    }

    public <T> T getObj(String key) {
        // The cast is unchecked: T is inferred at the call site, so a wrong type fails with
        // ClassCastException where the caller assigns the result, not here. A missing key yields
        // null.
        return (T) objMap.get(key);
    }

    public ActivityResultCallbackHandler getPageResultCallback() {
        return pageResultCallback;
    }

    public void registerObj(String key, Object object) {
        objMap.put(key, object);
    }

    public void removeObj(String key) {
        objMap.remove(key);
    }

    public void setAcceptPageResultCallback(JsCallback resultCallback) {
        // Each call builds a new handler, replacing any earlier one.
        pageResultCallback = new ActivityResultCallbackHandler(resultCallback);
    }

}
