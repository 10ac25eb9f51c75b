package com.netease.cbg.activities;

import android.os.Bundle;

/**
 * 钱包支付: the payment its opener hands over - the order's pay info ("key_pay_info") and the
 * server's pay arguments ("key_pay_args", JSON text). The opener waits for a result; leaving the
 * page answers "not paid" (RESULT_CANCELED).
 */
public class WalletPayActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "钱包支付");
        SimplePage.addPayInfo(this, getIntent().getParcelableExtra("key_pay_info"));
        setResult(RESULT_CANCELED);
    }
}
