/*
 * Answers a page request to scan a bank card. It routes to the bankcardScan controller with
 * onlyScan set to true. When the controller reports back, it replies with the scanned card number
 * or with the controller's error code and message.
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
 * 银行卡扫描识别，仅扫描并返回卡号
 */
public class BankCardOcrHandler extends FinanceHandler<BaseMsg> {

    @Override
    protected void handleRequest(WebView view, final Context context, BaseMsg msg, final JsCallback jsCallback) {
        JSONObject params=new JSONObject();
        LogicUtil.jsonPut(params,"onlyScan",true);
        // The reply is sent from the controller callback, so the page waits until scanning
        // finishes, and each branch below calls confirm once.
        ControllerRouter.route("bankcardScan", context, params, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                FinanceRep financeRep;
                if (result.isSuccess) {
                    financeRep = FinanceRep.createRep(0, command);
                    JSONObject data = new JSONObject();
                    // On success, result.msg carries the card number, which is returned under
                    // bankCardId.
                    LogicUtil.jsonPut(data, "bankCardId", result.msg);
                    financeRep.result = data;
                } else {
                    financeRep = FinanceRep.createRep(result.code, result.msg, command);
                }
                jsCallback.confirm(financeRep);
            }
        });
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        // No payload is parsed, so handleRequest gets a null msg and never reads it.
        return null;
    }
}
