/*
 * Forwards a web page's pay result in the combined flow to whichever controller is registered,
 * then answers the JS call. buildMsgFromJson parses the request into a PayResultBaseMsg.
 * handleRequest routes it: when an "h5onlinebank" controller exists it receives a BaseEvent;
 * otherwise, if a "pay" controller exists, the pay result fragment is shown instead.
 */
package com.netease.epay.sdk.pay.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.ui.PayResultFragment;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

public class CombinePayResultHandler extends FinanceHandler<PayResultBaseMsg> {
    @Override
    protected PayResultBaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, PayResultBaseMsg msg, JsCallback jsCallback) {
        // A context that is not an SdkActivity yields null, and that null is still passed on to
        // the event or the fragment call.
        SdkActivity activity = context instanceof SdkActivity ? (SdkActivity) context : null;
        BaseController h5OnLineBankController = ControllerRouter.getController("h5onlinebank");
        if (h5OnLineBankController == null) {
            BaseController payController = ControllerRouter.getController("pay");
            if (payController != null){
                LogicUtil.showFragmentInActivity(PayResultFragment.getInstance(true, "pay"),activity);
            }
        } else {
            // Success maps to the fixed code "000000". A failure carries the message's own code,
            // turned into a string by concatenation, together with its message.
            if (msg.isPaySuccess()) {
                h5OnLineBankController.deal(new BaseEvent("000000", null, activity));
            } else {
                h5OnLineBankController.deal(new BaseEvent(msg.code + "", msg.message, activity));
            }
        }
        // Confirmed with code 0 on every path, including when neither controller is registered.
        jsCallback.confirm(createRep(0, null));


    }
}
