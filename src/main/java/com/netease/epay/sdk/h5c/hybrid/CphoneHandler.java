/*
 * Forwards a page's pay method, quick pay id and business id to the "cphone" controller route.
 * handleRequest answers the page with code 0 before the route starts, and the route's callback
 * body is empty. As a result the page never receives an outcome from the check itself.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.msg.CphoneMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class CphoneHandler extends FinanceHandler<CphoneMsg> {
    /**
     * If a put throws, the exception is reported under "EP1907" and the route still runs with
     * whatever keys were added before the failure.
     */
    private void checkPhone(Context context, CphoneMsg cphoneMsg) {
        JSONObject cphoneJsonReq = new JSONObject();
        try {
            cphoneJsonReq.put("payMethod", cphoneMsg.payMethod);
            cphoneJsonReq.put("quickPayId", cphoneMsg.quickPayId);
            cphoneJsonReq.put("businessId", cphoneMsg.businessId);
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP1907");
        }
        ControllerRouter.route("cphone", context, cphoneJsonReq, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {

            }
        });

    }

    @Override
    protected CphoneMsg buildMsgFromJson(JSONObject jsonObject) {
        return new CphoneMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, final Context context, CphoneMsg cphoneMsg, JsCallback jsCallback) {

        // A null message gets code 3 and returns here, so checkPhone is only ever called with a
        // non-null message.
        if (cphoneMsg == null) {
            jsCallback.confirm(FinanceRep.createRep(3, null, command));
            return;
        }

        jsCallback.confirm(FinanceRep.createRep(0, null, command));

        checkPhone(context, cphoneMsg);
    }
}
