/*
 * Bridges a web page's face-scan request to the SDK's "face" controller and reports the
 * controller's outcome back to the page. buildMsgFromJson stores the request's "audit" flag on the
 * instance and returns null, and handleRequest then reads that field. The flag therefore only
 * takes effect if buildMsgFromJson has run for the same request before handleRequest.
 */
package com.netease.epay.sdk.base.hybrid.handle;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * <p>
 * SDK, 人脸识别
 *
 */
public class SdkLivenessScanHandler extends FinanceHandler<BaseMsg> {
    /**
     * Set from the request's "audit" key; it stays false when the key is absent or the JSON is
     * null, which selects the verify_noAudit path.
     */
    private boolean audit;

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg msg, final JsCallback jsCallback) {
        JSONObject paramsJSON = new JSONObject();
        // The two branches differ only in bizType: true sends "verify" and false sends
        // "verify_noAudit"; both route to the same controller and report the same way.
        if (audit) {
            LogicUtil.jsonPut(paramsJSON, "bizType", "verify");
            ControllerRouter.route("face", context, paramsJSON, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    // Success maps to code 0; failure forwards the controller's own code and
                    // message so the page sees the underlying reason.
                    FinanceRep financeRep = result.isSuccess ? FinanceRep.createRep(0, command) : FinanceRep.createRep(result.code, result.msg, command);
                    jsCallback.confirm(financeRep);
                }
            });
        } else {
            LogicUtil.jsonPut(paramsJSON, "bizType", "verify_noAudit");
            ControllerRouter.route("face", context, paramsJSON, new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    FinanceRep financeRep = result.isSuccess ? FinanceRep.createRep(0, command) : FinanceRep.createRep(result.code, result.msg, command);
                    jsCallback.confirm(financeRep);
                }
            });
        }
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        if (json != null) {
            audit = json.optBoolean("audit");
        }
        // Returns null because the only input is kept in the audit field, so handleRequest
        // receives a null msg and never reads it.
        return null;
    }
}
