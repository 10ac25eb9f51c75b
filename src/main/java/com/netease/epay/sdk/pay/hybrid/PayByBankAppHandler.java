/*
 * Starts a bank-app payment requested by JavaScript. With a non-empty availableAppBankId and a
 * passing a.e check, it queries a token through BankAppTokenQuery. On success it passes that token
 * to a.d, together with the app package, a result activity class name and "pay". Each outcome
 * answers the JS callback with its own code: 0 after a.d, 7 when the token query fails or the a.e
 * check does not pass, and 3 when the bank id is missing.
 */
package com.netease.epay.sdk.pay.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.hybrid.JsCallback;
import com.netease.epay.sdk.base.hybrid.common.FinanceHandler;
import com.netease.epay.sdk.base.hybrid.common.FinanceRep;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.pay.biz.BankAppTokenQuery;
import com.netease.epay.sdk.pay.train.BankAppReceiver;
import com.netease.epay.sdk.train.IReceiver;

import org.json.JSONObject;

import wg.a;

/**
 * JS调起农行支付事件处理类
 */
public class PayByBankAppHandler extends FinanceHandler<PayByBankAppMsg> {
    @Override
    protected PayByBankAppMsg buildMsgFromJson(JSONObject jsonObject) {
        return new PayByBankAppMsg(jsonObject);
    }

    @Override
    protected void handleRequest(WebView webView, Context context, PayByBankAppMsg msg, JsCallback jsCallback) {
        // The context is cast directly, so this handler expects to be called with a
        // FragmentActivity.
        FragmentActivity fragmentActivity = (FragmentActivity) context;

        if (msg != null && !TextUtils.isEmpty(msg.availableAppBankId)) {
            if (a.e(fragmentActivity)) {
                // The query is asynchronous, so the JS side gets its reply only once the token
                // request ends in success or fall.
                new BankAppTokenQuery().query(fragmentActivity, msg.availableAppBankId, new BankAppReceiver() {
                    @Override
                    public void success(String token) {
                        //打开农行支付集成
                        a.d(fragmentActivity, context.getPackageName(), "com.netease.epay.sdk.pay.ui.CCBPayResultActivity", "pay", token);
                        jsCallback.confirm(FinanceRep.createRep(0, command));
                    }

                    @Override
                    public boolean fall(NewBaseResponse errResponse, IReceiver.OtherCase otherCase) {
                        // The failure is reported through ExceptionUtil.uploadSentry before
                        // replying with code 7.
                        ExceptionUtil.uploadSentry("EP1912_P", "农行支付未成功");
                        jsCallback.confirm(FinanceRep.createRep(7, command));
                        return true;
                    }
                });
            } else {
                // The a.e check did not pass, so no token is requested and the same code 7 as a
                // failed query is returned.
                jsCallback.confirm(FinanceRep.createRep(7, command));
            }
        } else {
            jsCallback.confirm(FinanceRep.createRep(3, command));
        }
    }
}
