package com.netease.cbg.activities;

import android.os.Bundle;

/**
 * 支付成功: the screen OrderPayChecker opens once every order of a payment is paid, with the
 * payment's pay info ("key_pay_info"). A small version: it shows the paid order on the
 * simple page; the full pay result screen (BasePayResultActivity) is not in the build yet.
 */
public class PaySuccessActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "支付成功");
        SimplePage.addPayInfo(this, getIntent().getParcelableExtra("key_pay_info"));
    }
}
