/*
 * Runs the real-name upgrade flow through the SDK's "card" controller and turns the controller's
 * result into a FinanceRep for the callback. Web-page commands arrive through doHandle and outside
 * callers use handle directly.
 */
package com.netease.epay.sdk.base.hybrid.outer;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * <p>
 * 给外部使用的半埋点处理类——升级实名认证
 *
 */
public class UpgradeRealNameHandler extends BaseHandler implements OuterHybridHandler {

    @Override
    protected void doHandle(WebView webView, final String cmdName, JSONObject params, final JsCallback
            callback) {
        // The web path reuses handle with the view's context, so both entry points behave the
        // same.
        handle(webView.getContext(), cmdName, params, callback);
    }

    @Override
    public void handle(Context context, final String cmdName, JSONObject cmdData, final JsCallback callback) {
        // A null cmdData is replaced so the fixed keys below can still be added.
        if (cmdData == null) {
            cmdData = new JSONObject();
        }
        // These two keys overwrite any values of the same name supplied by the caller.
        LogicUtil.jsonPut(cmdData, "isNeedActivity", false);
        LogicUtil.jsonPut(cmdData, "type", 4);

        ControllerRouter.route("card", context, cmdData, new ControllerCallback() {

            @Override
            public void dealResult(ControllerResult result) {
                FinanceRep rep;
                if (result.isSuccess) {
                    rep = FinanceRep.createRep(0, cmdName);
                    // On success the controller's otherParams become the result payload; on
                    // failure only the code and message are sent.
                    rep.result = result.otherParams;
                } else {
                    rep = FinanceRep.createRep(result.code, result.msg, cmdName);
                }
                callback.confirm(rep);
            }
        });
    }
}
