package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.pay.PayInfo;

/**
 * 短信验证 of a wallet payment: the phone number the code goes to ("extra_phone_number") and the
 * payment it confirms ("key_pay_info"). Leaving the page answers "not paid" (RESULT_CANCELED).
 */
public class CbgWalletVerifyMessageActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "短信验证");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SimplePage.addRow(this, "手机号", extras.getString("extra_phone_number"));
            PayInfo payInfo = extras.getParcelable("key_pay_info");
            if (payInfo != null) {
                SimplePage.addRow(this, "订单号", payInfo.orderId);
            }
        }
        setResult(RESULT_CANCELED);
    }
}
