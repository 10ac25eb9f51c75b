/*
 * JS callback for the MoltHybrid bridge. It writes replies as window.EPNB.executeCallbacks calls
 * and delivers them on the WebView's thread. The callbackId comes from page JSON, so it is escaped
 * before being placed inside a quoted JS string literal.
 */
package com.netease.epay.sdk.base.hybrid.molt;

import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.hybrid.HybridHandler;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.JsCallbackImpl;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;

public class MoltJsCallback extends JsCallbackImpl {

    public MoltJsCallback(String callbackId, WebView wv, Hybrid hybrid, HybridHandler handler) {
        super(escapeForJsString(callbackId), wv, null, hybrid, handler);
    }

    private static String escapeForJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    @Override
    protected String getCallbackPattern() {
        // The escaped id is meant for the single-quoted first placeholder.
        return "javascript:window.EPNB.executeCallbacks('%s',%s)";
    }

    /**
     * If the WebView has been collected, the reply is dropped without notice.
     */
    @Override
    public void confirm(final FinanceRep resp) {
        // 请求切主线程后，再通知JS
        if (this.webViewWeakReference != null && this.webViewWeakReference.get() != null) {
            this.webViewWeakReference.get().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Runs the parent's delivery on the WebView's thread, which evaluating
                            // script requires.
                            MoltJsCallback.super.confirm(resp);
                        }
                    }
            );
        }
    }

    /**
     * The new callback has no hybrid or handler, and its WebView may be null when the old one was
     * collected.
     */
    @Override
    public JsCallback newInstance(String callbackId) {
        WebView wv = null;
        if (this.webViewWeakReference != null) {
            wv = webViewWeakReference.get();
        }
        return new MoltJsCallback(callbackId, wv, null, null);
    }
}
