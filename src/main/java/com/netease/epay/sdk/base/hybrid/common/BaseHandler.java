package com.netease.epay.sdk.base.hybrid.common;

import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.HybridHandler;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.util.ExceptionUtil;

import org.json.JSONObject;

/** A handler that answers "bad params" (3) when its work throws. */
public abstract class BaseHandler implements HybridHandler {

    @Override
    public void handle(WebView webView, String cmdName, JSONObject data, JsCallback callback) {
        try {
            doHandle(webView, cmdName, data, callback);
        } catch (RuntimeException e) {
            ExceptionUtil.handleException(e, "EP01F0");
            callback.confirm(FinanceRep.createRep(3, e.getMessage(), cmdName));
        }
    }

    protected abstract void doHandle(WebView webView, String cmdName, JSONObject data, JsCallback callback);
}
