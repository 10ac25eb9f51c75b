/*
 * Runs a JavaScript check in a WebView to detect a blank (white) page. If the result parses as
 * true, it sends a white-screen report to Sentry with the page URL and the WebView's back/forward
 * history. The WebView is held only weakly, and attach must supply both the script and the URL
 * before run does anything.
 */
package com.netease.epay.sdk.base.hybrid;

import android.webkit.WebView;

import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SentryUploadUtil;
import com.netease.epay.sdk.host.HostChecker;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

class CheckByJsRunnable implements Runnable {

    /**
     * Weak so that a queued check does not keep a destroyed WebView alive; once it is collected,
     * run does nothing.
     */
    private WeakReference<WebView> webViewWeakReference;

    private String jsCheckScript;

    private String url;

    CheckByJsRunnable(WebView webView){
        webViewWeakReference = new WeakReference<>(webView);
    }

    /**
     * Can be called again to reuse the same runnable for another page; the values seen are those
     * set when run executes.
     */
    public void attach(String jsCheckScript, String url) {
        this.jsCheckScript = jsCheckScript;
        this.url = url;
    }

    @Override
    public void run(){
        WebView webView = webViewWeakReference.get();
        // Any missing piece makes run return quietly without evaluating anything or reporting.
        if (webView == null || jsCheckScript == null || url == null) {
            return;
        }

        webView.evaluateJavascript(jsCheckScript, value -> {
            // evaluateJavascript passes the script result as a JSON string, so only a bare true
            // (case-insensitive) counts as white; any other value, including null, falls through
            // to the non-white branch.
            if (Boolean.parseBoolean(value)) {
                LogUtil.d("js检测H5为【白屏】" + url);

                JSONObject jsonObject = new JSONObject();
                LogicUtil.jsonPut(jsonObject, "testEnv", SdkConfig.isTestUrl());
                LogicUtil.jsonPut(jsonObject, "targetVerEnv", String.valueOf(HostChecker.targetSdkVersion));
                LogicUtil.jsonPut(jsonObject, "snapshot", Boolean.FALSE);
                LogicUtil.jsonPut(jsonObject, "errorCode", "FC001A");
                LogicUtil.jsonPut(jsonObject, "errorDes", "js检测H5为【白屏】");
                LogicUtil.jsonPut(jsonObject,"url",url);
                LogicUtil.jsonPut(jsonObject,"action","whiteScreen");
                // 通过js检测的为非快照检测
                SentryUploadUtil.send2Sentry(Hybrid.getBackForwardList(webView).toString(),jsonObject);
            }else{
                LogUtil.d("js检测H5为非白屏:" + url);
            }
        });
    }
}
