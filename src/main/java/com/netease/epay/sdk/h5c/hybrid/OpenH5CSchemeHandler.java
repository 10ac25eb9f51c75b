/*
 * Handles the "openH5CScheme" bridge command. The request JSON becomes an OpenH5CSchemeMsg, and
 * the handler asks AppUtils to open its URL in an outer app only when the web view is an
 * H5cWebView and the message validates. If the page names a callback, a derived result callback
 * reports openResult true. On the success path the original callback is then confirmed with code
 * 0.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.h5c.msg.OpenH5CSchemeMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class OpenH5CSchemeHandler extends FinanceHandler<OpenH5CSchemeMsg> {

    @Override
    protected OpenH5CSchemeMsg buildMsgFromJson(JSONObject rawJson) {
        return new OpenH5CSchemeMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, OpenH5CSchemeMsg request, JsCallback callback) {
        // A null message, a plain WebView or a failed validate() all get the same code 3 reply,
        // and nothing is opened.
        if (request == null || !(v instanceof H5cWebView) || !request.validate()) {
            callback.confirm(FinanceRep.createRep(3, "参数不对", "openH5CScheme"));
            return;
        }
        AppUtils.openOuterApp(v.getContext(), request.openURL, false);
        if (!TextUtils.isEmpty(request.callback)) {
            callback.setPermanent(true);
            JsCallback resultCallback = callback.newInstance(request.callback);
            FinanceRep rep = FinanceRep.createRep(0, "openH5CScheme");
            JSONObject result = new JSONObject();
            // openResult is the constant true; it is not taken from the open call.
            LogicUtil.jsonPut(result, "openResult", true);
            rep.result = result;
            resultCallback.confirm(rep);
        }
        callback.confirm(createRep(0, null));
    }
}
