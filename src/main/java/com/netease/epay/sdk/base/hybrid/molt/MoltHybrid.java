/*
 * Bridge for page JavaScript, called MoltHybrid in the code. On the native side, it registers a
 * JsBridge under the name EPNB. On the page side, it injects a script that installs invoke and
 * executeCallbacks on window.EPNB and window.NEJB. Pages send JSON envelopes to EPNB._callNative,
 * and answers come back through MoltJsCallback, which calls window.EPNB.executeCallbacks. The
 * script comes from the remote HybridConfig when it is non-empty, otherwise from the built-in
 * copy. Injection happens at most once until an initJSBridge call with ver of 25 or less clears
 * the flag.
 */
package com.netease.epay.sdk.base.hybrid.molt;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.hybrid.HybridHandler;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.qconfig.HybridConfig;
import com.netease.epay.sdk.base.util.LogUtil;

public class MoltHybrid extends Hybrid {

    public static final String TAG = "MoltHybrid";

    /**
     * Per instance, so each MoltHybrid tracks its own injection state.
     */
    private boolean bridgeJsInjected = false;
    /**
     * Built-in script. It skips setup when both EPNB and NEJB already have invoke, and fires
     * EPNBReady and NEJBReady once the document is ready.
     */
    private final String LOCAL_JS_BRIDGE = "!function(){\"use strict\";var e=function(){return e=Object.assign||function(e){for(var n,t=1,o=arguments.length;t<o;t++)for(var i in n=arguments[t])Object.prototype.hasOwnProperty.call(n,i)&&(e[i]=n[i]);return e},e.apply(this,arguments)};\"function\"==typeof SuppressedError&&SuppressedError;var n,t=\"3\",o=navigator.userAgent,i=!!(null===(n=window.webkit)||void 0===n?void 0:n.messageHandlers)&&/(iPhone|iPad|iPod|iOS)/gi.test(o);function a(e){var n=\"sentry\";try{i?window.webkit.messageHandlers.epaySentry.postMessage({errorMessage:e,version:\"0.0.1\",command:n,callbackId:n,v:t}):window.EPNB._callNative(JSON.stringify({command:n,callbackId:n,data:{msg:{errorMessage:e,version:\"0.0.1\"},v:t}}))}catch(e){console.error(null==e?void 0:e.message)}}var s,r,c=function(){function n(){this.callbacks={}}return n.prototype.callNative=function(n,o,s){void 0===s&&(s={});try{var r=this.createUniqueID();if(\"string\"!=typeof n)return void a(\"command must be string\");if(o&&\"function\"!=typeof o)return void a(\"callback must be function\");for(var c in s)if(s.hasOwnProperty(c)&&\"function\"==typeof s[c]){var d=this.createUniqueID();this.setCallbacks(d,s[c]),s[c]=d}i?window.webkit.messageHandlers.epayJsToOC.postMessage(e(e({command:n,callbackId:r},s),{v:t})):window.EPNB._callNative(JSON.stringify({command:n,callbackId:r,data:{msg:s,v:t}})),this.setCallbacks(r,o)}catch(e){a(null==e?void 0:e.message)}},n.prototype.setCallbacks=function(e,n){n&&\"function\"==typeof n&&(this.callbacks[e]?this.callbacks[e].push(n):this.callbacks[e]=[n])},n.prototype.executeCallbacks=function(e,n){void 0===n&&(n={});try{var t=this.callbacks[e];if(null==t?void 0:t.length){\"string\"==typeof n&&(n=JSON.parse(n)),t.forEach((function(e){e&&e(n)}));var o=n.isPermanent;void 0===o||o||delete this.callbacks[e]}}catch(e){a(null==e?void 0:e.message)}},n.prototype.createUniqueID=function(){return Math.random().toString(36).substring(2,15)+ +new Date},n}();if(!(null===(s=window.EPNB)||void 0===s?void 0:s.invoke)||!(null===(r=window.NEJB)||void 0===r?void 0:r.invoke)){window.EPNB||(window.EPNB={}),window.NEJB||(window.NEJB={}),window.NEJB.version=window.EPNB.version=\"0.0.1\";var d=new c,l=d.callNative.bind(d),v=d.executeCallbacks.bind(d);function w(){window._webViewEPNBReady=!0,window._webViewNEJBReady=!0,document.dispatchEvent(new Event(\"EPNBReady\")),document.dispatchEvent(new Event(\"NEJBReady\"))}function u(){document.removeEventListener(\"DOMContentLoaded\",u,!1),window.removeEventListener(\"load\",u,!1),w()}window.EPNB.invoke=l,window.EPNB.executeCallbacks=v,window.NEJB.invoke=l,window.NEJB.executeCallbacks=v,/complete|loaded|interactive/.test(document.readyState)&&document.body?w():(document.addEventListener(\"DOMContentLoaded\",u,!1),window.addEventListener(\"load\",u,!1))}}();\n";

    private String getBridgeCode() {
        // hybridConfig 可能为空
        HybridConfig config = hybridConfig;
        if (config == null) {
            return LOCAL_JS_BRIDGE;
        }

        String bridgeJs = config.getV3JsBridge();
        if (TextUtils.isEmpty(bridgeJs)) {
            bridgeJs = LOCAL_JS_BRIDGE;
        }

        return bridgeJs;
    }

    /**
     * Example: ver -1 registers the EPNB interface and clears the flag, ver 30 then injects the
     * script, and a later ver 40 does nothing until some call with ver of 25 or less clears the
     * flag again.
     */
    @Override
    public void initJSBridge(WebView wv, int ver) {
        if (wv == null) {
            return;
        }
        // 注册原生桥对象 EPNB，envelope 中的 command 作为命令名
        if (ver < 0) {
            wv.addJavascriptInterface(new JsBridge(wv, this), "EPNB");
        }
        if (ver <= 25) {
            bridgeJsInjected = false;
        } else if (!bridgeJsInjected) {
            LogUtil.d(TAG, "injectLocalBridge: " + ver);
            bridgeJsInjected = true;
            injectLocalBridge(wv);
        }
    }

    /**
     * The passed prompt result and hybrid are ignored; the callback is always tied to this
     * instance.
     */
    @Override
    public JsCallback generateCallback(WebView wv, String callbackId, JsPromptResult jpr, Hybrid hybrid, HybridHandler handler) {
        return new MoltJsCallback(callbackId, wv, this, handler);
    }

    /**
     * 注入version3的js桥：优先使用远程配置下发的脚本，否则使用SDK内置的脚本
     */
    public void injectLocalBridge(WebView wv) {
        String bridgeCode = getBridgeCode();
        wv.evaluateJavascript("javascript:" + bridgeCode, value ->
                LogUtil.d("SDK.H5C", "injectLocalBridge: " + value)
        );
    }

}
