/*
 * Launches WeChat or UnionPay payment through NEPAggregatePay with a server-issued token. It then
 * turns the library's result into an SDK code. Both entry points share handlePayResult. On each
 * result it sends a Sentry event and a toast, sends a tracking event, or (on success) does
 * neither, and then passes the code and the library's description to
 * OtherPayController.dealResult.
 */
package com.netease.epay.sdk.otherpay;

import android.app.Activity;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.api.IOtherPayService;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

@Keep
public class OtherPayHandler implements IOtherPayService {
    @Keep
    @Override
    public void wxPay(final Activity activity, String wxPayToken) {
        // A new NEPAggregatePay is built for each payment. The activity parameter is final so the
        // callback can show toasts on it.
        NEPAggregatePay nepAggregatePay = new NEPAggregatePay(activity);
        nepAggregatePay.wxPay(wxPayToken, new NEPAggregatePayCallback() {
            @Override
            public void onResult(NEPAggregatePayResult nepAggregatePayResult) {
                handlePayResult(nepAggregatePayResult, activity);
            }
        });
    }

    @Keep
    @Override
    public void unionPay(final Activity activity, String unionToken) {
        NEPAggregatePay nepAggregatePay = new NEPAggregatePay(activity);
        nepAggregatePay.unionPay(unionToken, new NEPAggregatePayCallback() {
            @Override
            public void onResult(NEPAggregatePayResult nepAggregatePayResult) {
                handlePayResult(nepAggregatePayResult, activity);
            }
        });
    }

    private void handlePayResult(NEPAggregatePayResult nepAggregatePayResult, Activity activity) {

        String code;
        String msg;

        // Success maps to "000000". Every other result uses the library's pay code turned into a
        // string.
        if (NEPAggregatePayResult.PayCode.SUCCESS == nepAggregatePayResult.code) {
            code = "000000";
        } else {
            code = nepAggregatePayResult.code.getPayCode() + "";
            // WeChat not installed: a Sentry event is sent and the user is asked to pick another
            // method.
            if (NEPAggregatePayResult.PayCode.ERROR_WX_NOT_INSTALL == nepAggregatePayResult.code) {
                ExceptionUtil.uploadSentry("EP1204");
                msg = "未安装微信，请使用其他支付方式付款";
                ToastUtil.show(activity, msg);
            } else if (NEPAggregatePayResult.PayCode.FAIL_CANCEL == nepAggregatePayResult.code) {
                SWBuilder swBuilder = new SWBuilder();
                swBuilder.action("OtherPayError");
                swBuilder.errorCode(code);
                swBuilder.errorDes(nepAggregatePayResult.code.getPayDesc());
                swBuilder.extra("channel", nepAggregatePayResult.channel.name());
                swBuilder.extra("channelCode", String.valueOf(nepAggregatePayResult.channelCode));
                swBuilder.extra("channelDesc", String.valueOf(nepAggregatePayResult.channelDesc));
                swBuilder.extra("errorLog", String.valueOf(nepAggregatePayResult.errorLog));
                swBuilder.extra("channelMemo", String.valueOf(nepAggregatePayResult.channelMemo));
                swBuilder.setLevel(3);
                PacManHelper.eat(swBuilder.build());
            } else {
                // Any other failure sends a Sentry event and suggests another pay method.
                ExceptionUtil.uploadSentry("EP1205");
                msg = "支付失败，请使用其他支付方式付款";
                ToastUtil.show(activity, msg);
            }
        }
        // Reached on every branch, so each library callback gives the controller exactly one
        // result.
        OtherPayController.dealResult(new ControllerResult(code, nepAggregatePayResult.code.getPayDesc()));
    }

}
