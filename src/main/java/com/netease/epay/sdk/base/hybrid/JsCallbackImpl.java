package com.netease.epay.sdk.base.hybrid;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogUtil;

import java.lang.ref.WeakReference;

/** Answers a command by calling the page's callback function with the answer as json. */
public class JsCallbackImpl implements JsCallback {
    protected final String callbackId;
    protected final WeakReference<WebView> webViewWeakReference;
    protected final JsPromptResult promptResult;
    protected final Hybrid hybrid;
    protected final HybridHandler handler;
    private boolean permanent;
    private boolean answered;

    public JsCallbackImpl(String callbackId, WebView wv, JsPromptResult jpr, Hybrid hybrid, HybridHandler handler) {
        this.callbackId = callbackId;
        this.webViewWeakReference = new WeakReference<>(wv);
        this.promptResult = jpr;
        this.hybrid = hybrid;
        this.handler = handler;
    }

    /** The javascript that hands (callbackId, answer json) to the page. */
    protected String getCallbackPattern() {
        return "javascript:window.EPNB && window.EPNB.executeCallbacks('%s',%s)";
    }

    @Override
    public void confirm(FinanceRep rep) {
        if (isExpired()) {
            LogUtil.d("Hybrid", "callback expired: " + callbackId);
            return;
        }
        answered = true;
        WebView wv = webViewWeakReference.get();
        org.json.JSONObject json = rep.toJson();
        if (permanent) {
            com.netease.epay.sdk.base.util.LogicUtil.jsonPut(json, "isPermanent", true);
        }
        if (promptResult != null) {
            promptResult.confirm(json.toString());
        }
        if (wv != null) {
            wv.evaluateJavascript(String.format(getCallbackPattern(), callbackId, json.toString()), null);
        }
    }

    @Override
    public JsCallback newInstance(String callbackId) {
        return new JsCallbackImpl(callbackId, webViewWeakReference.get(), null, hybrid, handler);
    }

    @Override
    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    @Override
    public boolean isExpired() {
        return webViewWeakReference.get() == null || (answered && !permanent);
    }
}
