/*
 * Records the outcome of an H5 payment and hands it to the "pay" controller. When
 * PayData.h5PaymentUrl is set, it builds a tracking record "NEPH5PayResult" with the success flag
 * and passes it to PacManHelper.eat. The result then becomes a BaseEvent for the PayController, if
 * one is registered. The JS call is confirmed with code 0 either way.
 */
package com.netease.epay.sdk.pay.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.pay.PayController;

import org.json.JSONObject;

public class PayResultHandler extends FinanceHandler<PayResultBaseMsg> {

    @Override
    protected PayResultBaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, PayResultBaseMsg msg, JsCallback jsCallback) {
        // Tracking happens only when an H5 payment URL is present; a null or empty URL skips it.
        if (!TextUtils.isEmpty(PayData.h5PaymentUrl)) {
            SWBuilder swBuilder = new SWBuilder();
            // The success flag is sent as the text "true" or "false".
            swBuilder.action("NEPH5PayResult").extra("isPaySuccess", String.valueOf(msg.isPaySuccess()));
            swBuilder.setLevel(1);
            PacManHelper.eat(swBuilder.build());
        }

        PayController payController = (PayController) ControllerRouter.getController("pay");
        SdkActivity activity = context instanceof SdkActivity ? (SdkActivity) context : null;

        if (null != payController) {
            // Success uses "000000". A failure passes the message's code, turned into a string,
            // and its message.
            if (msg.isPaySuccess()) {
                payController.deal(new BaseEvent("000000", null, activity));
            } else {
                payController.deal(new BaseEvent(msg.code + "", msg.message, activity));
            }
        }
        jsCallback.confirm(createRep(0, null));
    }
}
