/*
 * Lets a web page start a bank card scan through ControllerRouter and returns the scanned card
 * number to a JavaScript callback that the page names in its message. The incoming callback is
 * acknowledged with code 0 right away, and the scan result arrives later on the named callback.
 */
package com.netease.epay.sdk.h5c.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.msg.OpenOCRMsg;
import com.netease.epay.sdk.h5c.view.H5cWebView;

import org.json.JSONObject;

public class BankCardOCRHandler extends FinanceHandler<OpenOCRMsg> {

    @Override
    protected OpenOCRMsg buildMsgFromJson(JSONObject jsonFromWeb) {
        return new OpenOCRMsg(jsonFromWeb);
    }

    @Override
    protected void handleRequest(WebView webView, Context activity, OpenOCRMsg openOCRMsg, JsCallback jsCallback) {
        // Requests with no message, or from a web view other than H5cWebView, are rejected with
        // code 3 before anything is routed.
        if (openOCRMsg == null || !(webView instanceof H5cWebView)) {
            jsCallback.confirm(FinanceRep.createRep(3, "参数不对", "bankCardOCR"));
            return;
        }

        final JsCallback finalOcrJsCallback;
        // The original callback is marked permanent before a second callback is derived from it
        // under the page's name. Without a name no scan is started, but the request is still
        // acknowledged below.
        if(!TextUtils.isEmpty(openOCRMsg.callback)){
            jsCallback.setPermanent(true);
            finalOcrJsCallback = jsCallback.newInstance(openOCRMsg.callback);
        }else{
            finalOcrJsCallback = null;
        }

        if (finalOcrJsCallback != null) {
            ControllerRouter.route("bankcardScan", activity, ControllerJsonBuilder.getBankScanJson(BaseData.userName),
                    new ControllerCallback() {
                        @Override
                        public void dealResult(ControllerResult result) {
                            // On success the card number is taken from result.msg and sent as
                            // bankCardNo. A failure with code FC0000 stays silent, any other
                            // failure shows result.msg as a toast, and in neither failure case
                            // does the named callback get a reply.
                            if (result.isSuccess) {
                                FinanceRep rep = FinanceRep.createRep(0, "bankCardOCR");
                                JSONObject result2 = new JSONObject();
                                LogicUtil.jsonPut(result2, "bankCardNo", result.msg);
                                rep.result = result2;
                                finalOcrJsCallback.confirm(rep);
                            } else if (!"FC0000".equals(result.code)) {
                                ToastUtil.show(activity, result.msg);
                            }
                        }
                    });
        }
        jsCallback.confirm(createRep(0, null));
    }
}
