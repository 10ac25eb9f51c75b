/*
 * Tells the page whether a named bridge feature is registered with Hybrid. validate returns the
 * first problem as text, or null when the view is an H5cWebView and a feature name is given. Any
 * problem is answered with code 3 and that text; otherwise the reply is code 0 with {"data":
 * boolean}.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.CanIUseMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class CanIUseHandler extends FinanceHandler<CanIUseMsg> {

    @Override
    protected CanIUseMsg buildMsgFromJson(JSONObject object) {
        return new CanIUseMsg(object);
    }

    private String validate(WebView webView, CanIUseMsg msg) {
        if (!(webView instanceof H5cWebView)) {
            return "webView is not H5cWebView";
        }
        if (msg == null || msg.feature == null) {
            return "feature is null";
        }
        return null;
    }

    @Override
    protected void handleRequest(WebView webView, Context context, CanIUseMsg msg, JsCallback jsCallback) {
        String msgError = validate(webView, msg);
        if (!TextUtils.isEmpty(msgError)) {
            jsCallback.confirm(FinanceRep.createRep(3, msgError, "canIUse"));
            return;
        }
        // An empty feature string passes validate and is looked up as-is; only null is rejected.
        boolean supportFeature = Hybrid.has(msg.feature);
        JSONObject object = new JSONObject();
        LogicUtil.jsonPut(object, "data", supportFeature);
        FinanceRep rep = FinanceRep.createRep(0, null, "canIUse");
        rep.result = object;
        jsCallback.confirm(rep);
    }
}
