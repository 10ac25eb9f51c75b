/*
 * Starts a payment of type "wx" through the "otherpay" controller route, using the message's pay
 * token. The bridge call is acknowledged at once with code 0. The payment's outcome goes later to
 * a separate callback derived from the message's callback name. Success gives code 0. Failure
 * gives code 7 with the controller's message and a result object holding code, msg, and a data
 * object merged from the result's JSON payload and its extra parameters.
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

public class WxPayHandler extends FinanceHandler<OtherPayMsg> {

    @Override
    protected OtherPayMsg buildMsgFromJson(JSONObject rawJson) {
        return new OtherPayMsg(rawJson);
    }

    @Override
    protected void handleRequest(WebView v, Context context, OtherPayMsg request, JsCallback callback) {
        // The derived callback is created before routing so the listener can reply after the
        // payment ends; the outer callback only acknowledges the start.
        final JsCallback internalCallback = callback.newInstance(request.callback);
        callback.confirm(FinanceRep.createRep(0, null));
        ControllerRouter.route(
                "otherpay",
                context,
                ControllerJsonBuilder.getOtherPayJson("wx", request.payToken),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult result) {
                        if (result.isSuccess) {
                            internalCallback.confirm(createRep(0, null));
                        } else {
                            // The error reply is tagged with the inherited command name, and
                            // result.msg serves as both its message and the msg field.
                            FinanceRep errorRep = FinanceRep.createRep(7, result.msg, command);
                            errorRep.result = new JSONObject();
                            LogicUtil.jsonPut(errorRep.result, "code", result.code);
                            LogicUtil.jsonPut(errorRep.result, "msg", result.msg);
                            JSONObject errorData = new JSONObject();
                            // obj is merged only when it is a JSONObject; any other type is
                            // ignored, and null otherParams adds nothing, which leaves data as an
                            // empty object.
                            if (result.obj instanceof JSONObject) {
                                LogicUtil.jsonPutAll(errorData, (JSONObject) result.obj);
                            }
                            if (result.otherParams != null) {
                                LogicUtil.jsonPutAll(errorData, result.otherParams);
                            }
                            LogicUtil.jsonPut(errorRep.result, "data", errorData);
                            internalCallback.confirm(errorRep);
                        }
                    }
                });
    }
}
