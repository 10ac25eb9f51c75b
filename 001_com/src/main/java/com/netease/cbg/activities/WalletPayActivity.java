package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.pay.PayInfo;
import com.netease.cbgbase.util.PriceUtil;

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
        PayInfo payInfo = getIntent().getParcelableExtra("key_pay_info");
        if (payInfo != null) {
            SimplePage.addRow(this, "订单号", payInfo.orderId);
            SimplePage.addRow(this, "说明", payInfo.desc);
            if (payInfo.amount > 0) {
                SimplePage.addRow(this, "金额", "￥" + PriceUtil.formatPrice(payInfo.amount));
            }
        }
        setResult(RESULT_CANCELED);
    }
}
