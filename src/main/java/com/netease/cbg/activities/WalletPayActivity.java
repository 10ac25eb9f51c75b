package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.pay.PayInfo;
import com.netease.xyqcbg.pay.PayItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包支付: the app's wallet pay page (xyqcbg WalletPayActivity: the pay choices and the epay
 * cashier) for what the opener hands over - an order's PayItem ("key_pay_item", xyqcbg PayLauncher)
 * or the epay order ("key_pay_info") with the server's pay arguments ("key_pay_args", JSON text,
 * cbg PayLauncher, whose epay order args and sign are "epay_sdk_pay_args" and "epay_sdk_pay_sign").
 * The opener waits for the result: RESULT_OK once the order is paid.
 */
public class WalletPayActivity extends com.netease.xyqcbg.activities.WalletPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        PayInfo payInfo = intent.getParcelableExtra("key_pay_info");
        if (!intent.hasExtra(KEY_PAY_ITEM) && payInfo != null) {
            PayItem payItem = new PayItem(payInfo.orderId, payInfo.desc);
            String payArgs = intent.getStringExtra("key_pay_args");
            try {
                payItem.setPayInfo(payArgs == null ? null : new JSONObject(payArgs));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(KEY_PAY_ITEM, payItem);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPayParams() {
        return orderInfo.extras.optString("epay_sdk_pay_args", super.getPayParams());
    }

    @Override
    protected String getPaySign() {
        return orderInfo.extras.optString("epay_sdk_pay_sign", super.getPaySign());
    }
}
