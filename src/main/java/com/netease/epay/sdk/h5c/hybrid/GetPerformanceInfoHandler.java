/*
 * Returns the SDK's H5C performance data to the page with code 0. For an H5cWebView with a
 * delegate, it also returns offline-package hit statistics. No request fields are read, so the
 * message is always null.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.speed.SpeedManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.ui.H5CWebViewDelegate;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class GetPerformanceInfoHandler extends FinanceHandler<BaseMsg> {
    @Override
    protected BaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg baseMsg, JsCallback jsCallback) {
        JSONObject result = new JSONObject();
        LogicUtil.jsonPut(result, "performance", SpeedManager.getInstance().getH5cPerformanceInfo());
        // offlinePkgInfo is left out for a plain WebView or a null delegate, so the page must
        // treat it as optional.
        if (webView instanceof H5cWebView) {
            H5CWebViewDelegate delegate = ((H5cWebView) webView).h5CWebViewDelegate;
            if (delegate != null) {
                JSONObject offlineInfo = new JSONObject();
                // Old-source and new-source hits are summed: 1 plus 4 reports 5.
                LogicUtil.jsonPut(offlineInfo, "ofpHitCount",  delegate.offlineOldSourceHitTimes+ delegate.offlineSourceHitTimes);
                LogicUtil.jsonPut(offlineInfo, "ofpHitEntry", delegate.offlineSourceEntryHit);
                LogicUtil.jsonPut(result, "offlinePkgInfo", offlineInfo);
            }
        }
        jsCallback.confirm(createRep(0, result));
    }
}
