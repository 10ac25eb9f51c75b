/*
 * Receives bridge calls from page JavaScript as JSON envelopes through the EPNB interface that
 * MoltHybrid registers. Each envelope's command and callbackId are checked by
 * MoltHybrid.checkValidity; rejected ones are reported to Sentry and answered with the check's
 * code. Accepted ones get a handler and a MoltJsCallback. Work then moves to the WebView's thread,
 * where the rate limiter may answer first; otherwise the handler runs with the envelope's data
 * object.
 */
package com.netease.epay.sdk.base.hybrid.molt;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.HybridHandler;
import com.netease.epay.sdk.base.hybrid.HybridRateLimitManager;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;

import org.json.JSONObject;

public class JsBridge {

    private final WebView wv;
    private final MoltHybrid hybrid;

    public JsBridge(WebView wv, MoltHybrid hybrid) {
        this.wv = wv;
        this.hybrid = hybrid;
    }

    /**
     * Missing fields become empty strings through optString, so validity is left to checkValidity.
     */
    private void handleNativeCall(final JSONObject envelope) {
        final String callbackId = envelope.optString("callbackId");
        final String cmdName = envelope.optString("command");
        final int checkMsg = hybrid.checkValidity(envelope);
        if (checkMsg != 0) {
            trackMoltBridgeError("EP01FB", "hybrid NOT SUPPORT: " + cmdName);
            JsCallback callback = hybrid.generateCallback(wv, callbackId, null, hybrid, null);
            callback.confirm(FinanceRep.createRep(checkMsg, cmdName));
            return;
        }
        final HybridHandler handler = hybrid.createHandlerByCommand(cmdName);
        JsCallback jsCallback = hybrid.generateCallback(wv, callbackId, null, hybrid, handler);
        // 请求切主线程，方便接口限流时直接响应调用方
        wv.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // 通用接口限流检查
                        final boolean limited = HybridRateLimitManager.process(cmdName, wv.getUrl(), jsCallback);
                        if (!limited) {
                            handler.handle(wv, cmdName, envelope.optJSONObject("data"), jsCallback);
                        }
                    }
                }
        );
        // Logged when the call is queued, before the handler has run.
        LogUtil.d(MoltHybrid.TAG, "handleNativeCall: " + cmdName + " " + callbackId);
    }

    /**
     * Exposed to JavaScript as EPNB._callNative. A null envelope and text that is not JSON are
     * reported to Sentry with distinct codes and get no reply, since no callbackId can be read.
     */
    @JavascriptInterface
    public void _callNative(String envelopeText) {
        LogUtil.d(MoltHybrid.TAG, "callNative(len=" + (envelopeText == null ? 0 : envelopeText.length()) + "): " + envelopeText);
        if (envelopeText == null) {
            trackMoltBridgeError("EP01F9", "envelope is null");
            return;
        }
        try {
            JSONObject envelope = new JSONObject(envelopeText);
            handleNativeCall(envelope);
        } catch (Exception e) {
            // Also catches exceptions thrown by handleNativeCall itself, and those are reported
            // under the same code.
            trackMoltBridgeError("EP01FA", "envelope is invalid(not json: " + envelopeText + ")" + e.getMessage());
        }
    }

    private void trackMoltBridgeError(String code, String message) {
        ExceptionUtil.uploadSentry(code, message);
    }

}
