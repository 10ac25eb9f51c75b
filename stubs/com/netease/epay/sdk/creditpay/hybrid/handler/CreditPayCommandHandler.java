// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.hybrid.handler;

import android.content.Context;
import android.webkit.WebView;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

import org.json.JSONObject;

/** A credit-pay page command: its service can't be reached, so it is answered 7 (not possible here). */
public class CreditPayCommandHandler extends FinanceHandler<BaseMsg> {

    @Override
    protected void handleRequest(WebView webView, Context context, BaseMsg msg, JsCallback jsCallback) {
        jsCallback.confirm(FinanceRep.createRep(7, CreditPayUnavailable.MESSAGE, command));
    }

    @Override
    protected BaseMsg buildMsgFromJson(JSONObject json) {
        return new BaseMsg(json);
    }
}
