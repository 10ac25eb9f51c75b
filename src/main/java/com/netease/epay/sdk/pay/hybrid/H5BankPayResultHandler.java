/*
 * Relays a web page's online-bank pay result to the registered "h5onlinebank" controller as a
 * BaseEvent and answers the JS call. buildMsgFromJson parses the request and handleRequest builds
 * the event. With no such controller the result is dropped, but the callback is still confirmed.
 */
package com.netease.epay.sdk.pay.hybrid;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.msg.PayResultBaseMsg;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.H5OnLineBankController;

import org.json.JSONObject;

public class H5BankPayResultHandler extends FinanceHandler<PayResultBaseMsg> {
    @Override
    protected PayResultBaseMsg buildMsgFromJson(JSONObject jsonObject) {
        return new PayResultBaseMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, PayResultBaseMsg msg, JsCallback jsCallback) {
        // The cast relies on the controller stored under this key being an H5OnLineBankController.
        H5OnLineBankController h5OnLineBankController = (H5OnLineBankController) ControllerRouter.getController("h5onlinebank");
        SdkActivity activity = context instanceof SdkActivity ? (SdkActivity) context : null;

        if (null != h5OnLineBankController) {
            // "000000" is the success code. A failure forwards the message's code as a string,
            // plus its message.
            if (msg.isPaySuccess()) {
                h5OnLineBankController.deal(new BaseEvent("000000", null, activity));
            } else {
                h5OnLineBankController.deal(new BaseEvent(msg.code + "", msg.message, activity));
            }
        }
        jsCallback.confirm(createRep(0, null));
    }
}
