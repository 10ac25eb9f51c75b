/*
 * Returns the web view's back/forward history, as produced by Hybrid.getBackForwardList, to the
 * page with code 0. No request fields are read, so buildMsgFromJson returns null and handleRequest
 * never touches its message argument.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;

import org.json.JSONObject;

public class GetBackForwardListHandler  extends FinanceHandler<BaseMsg>  {
    @Override
    protected BaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg baseMsg, JsCallback jsCallback) {
        jsCallback.confirm(createRep(0, Hybrid.getBackForwardList(webView)));
    }
}
