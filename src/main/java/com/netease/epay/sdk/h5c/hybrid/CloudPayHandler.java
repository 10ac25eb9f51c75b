/*
 * Bridges a web page's cloud-pay request to the "otherpay" controller route, using the "union"
 * channel and the page's pay token. handleRequest answers the bridge call with code 0 straight
 * away. It then sends the pay outcome later through a second callback built from the message's
 * callback id. The page therefore gets two replies: an immediate acknowledgement and the
 * asynchronous result.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.msg.OtherPayMsg;

import org.json.JSONObject;

public class CloudPayHandler extends FinanceHandler<OtherPayMsg> {
    @Override
    protected OtherPayMsg buildMsgFromJson(JSONObject jsonObject) {
        return new OtherPayMsg(jsonObject);
    }

    @Override
    protected void handleRequest(final WebView webView, Context context, OtherPayMsg data, JsCallback jsCallback) {
        // The result callback is derived before confirm because the original callback is answered
        // at once and cannot also carry the later pay outcome.
        final JsCallback internalCallback = jsCallback.newInstance(data.callback);

        jsCallback.confirm(FinanceRep.createRep(0, null));

        JSONObject jsonObject = ControllerJsonBuilder.getOtherPayJson("union", data.payToken);
        ControllerRouter.route("otherpay", context, jsonObject, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    internalCallback.confirm(createRep(0, null));
                } else {
                    // A failure replies with code 7 and a result object holding the controller's
                    // code, msg and a data object. That data object is filled from result.obj,
                    // only when it is a JSONObject, and then from otherParams, in that order.
                    FinanceRep rep = FinanceRep.createRep(7, result.msg, command);
                    LogicUtil.jsonPut(rep.result = new JSONObject(), "code", result.code);
                    LogicUtil.jsonPut(rep.result, "msg", result.msg);
                    JSONObject data = new JSONObject();
                    if (result.obj instanceof JSONObject) {
                        LogicUtil.jsonPutAll(data, (JSONObject) result.obj);
                    }
                    if (result.otherParams != null) {
                        LogicUtil.jsonPutAll(data, result.otherParams);
                    }
                    LogicUtil.jsonPut(rep.result, "data", data);
                    internalCallback.confirm(rep);
                }
            }
        });
    }
}
