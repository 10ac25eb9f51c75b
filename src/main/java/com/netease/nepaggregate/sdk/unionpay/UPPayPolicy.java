/*
 * Runs a UnionPay payment, optionally through a secure-element type, and reports the outcome to an
 * aggregate pay callback. startPay stores the payload and callback, then opens UnionPayActivity,
 * which calls start to launch the UnionPay SDK and later passes the returned Intent to
 * handleResult. Both of those read fields set by startPay, so it must run first.
 */
package com.netease.nepaggregate.sdk.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;
import com.netease.nepaggregate.sdk.pay.PayChannel;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UPPayPolicy implements PayChannel, UnionPayHandler {
    /**
     * This is the channel reported in results. start switches it to CHANNEL_ANDROIDPAY whenever
     * seType is non-empty, and it stays switched.
     */
    private NEPAggregatePayResult.Channel channel = NEPAggregatePayResult.Channel.CHANNEL_UNION;
    private NEPAggregatePayCallback callback;
    private String payData;
    private String seType;

    /**
     * A null or empty seType selects the plain UnionPay call; any other value routes start through
     * the secure-element call.
     */
    public UPPayPolicy(String seType) {
        this.seType = seType;
    }

    @Override
    public void startPay(Activity activity, String payload, NEPAggregatePayCallback callback) {
        this.payData = payload;
        this.callback = callback;
        activity.startActivity(new Intent(activity, UnionPayActivity.class));
    }

    @Override
    public void start(Context context) {
        if (!TextUtils.isEmpty(seType)) {
            channel = NEPAggregatePayResult.Channel.CHANNEL_ANDROIDPAY;
        }
        // The order string is looked up as orderInfo, then token, then the raw payload. For
        // example, {"token":"abc"} yields abc, while tn123 fails to parse, is logged, and the
        // finally block falls back to tn123.
        String orderInfo = null;
        try {
            JSONObject jObj = new JSONObject(payData);
            orderInfo = jObj.optString("orderInfo");
            if (TextUtils.isEmpty(orderInfo)) {
                orderInfo = jObj.optString("token");
            }
        } catch (JSONException e) {
            Log.w("unionpaySdk", "payData is not a jsonObject String");
        } finally {
            if (TextUtils.isEmpty(orderInfo)) {
                orderInfo = payData;
            }
        }
        // An empty orderInfo here means the payload was empty too, so the SDK is never launched.
        if (TextUtils.isEmpty(orderInfo)) {
            callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_PARAMETER, channel));
            return;
        }
        try {
            if (TextUtils.isEmpty(seType)) {
                UPPayAssistEx.startPay(context, null, null, orderInfo, "00");
            } else {
                UPPayAssistEx.startSEPay(context, null, null, orderInfo, "00", seType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL, channel));
            }
        }
    }

    @Override
    public void handleResult(Intent data) {
        // pay_result is matched case-insensitively: success, fail and cancel give SUCCESS,
        // ERROR_FAIL and FAIL_CANCEL. Any other non-empty value returns without a callback.
        if (data != null &&
                data.getExtras() != null &&
                data.getExtras().containsKey("pay_result")) {
            String pay_result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(pay_result)) {
                if (pay_result.equalsIgnoreCase("success")) {
                    callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.SUCCESS, channel));
                } else if (pay_result.equalsIgnoreCase("fail")) {
                    callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL, channel));
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.FAIL_CANCEL, channel));
                }
                return;
            }
        }
        // A missing Intent, missing extras, or an absent or empty pay_result all end as
        // ERROR_FAIL.
        callback.onResult(NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL, channel));
    }

}
