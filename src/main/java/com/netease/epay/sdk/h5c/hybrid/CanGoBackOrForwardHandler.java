/*
 * Tells the page whether the web view can move msg.steps entries through its history, with one
 * reply of code 0 carrying {"data": boolean}, or code 3 when the view or message is null.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.CanGoBackOrForwardMsg;

import org.json.JSONObject;

public class CanGoBackOrForwardHandler extends FinanceHandler<CanGoBackOrForwardMsg> {


    @Override
    protected CanGoBackOrForwardMsg buildMsgFromJson(JSONObject object) {
        return new CanGoBackOrForwardMsg(object);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, CanGoBackOrForwardMsg msg, JsCallback jsCallback) {
        if (webView == null) {
            jsCallback.confirm(FinanceRep.createRep(3, "webview is null", "canGoBackOrForward"));
            return;
        }
        if (msg == null) {
            jsCallback.confirm(FinanceRep.createRep(3, "msg is null", "canGoBackOrForward"));
            return;
        }
        // WebView treats negative steps as back and positive as forward; for example, -1 asks
        // whether one step back is possible.
        int steps = msg.steps;
        JSONObject object = new JSONObject();
        LogicUtil.jsonPut(object, "data", webView.canGoBackOrForward(steps));
        jsCallback.confirm(createRep(0, object));
    }
}
