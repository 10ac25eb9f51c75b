package com.netease.cbg.activities;

import android.os.Bundle;

import com.netease.cbg.pay.PayInfo;
import com.netease.cbgbase.util.PriceUtil;

/**
 * 支付成功: the screen OrderPayChecker opens once every order of a payment is paid, with the
 * payment's pay info ("key_pay_info"). A small version (P2 for P3): it shows the paid order on the
 * simple page; the full pay result screen (BasePayResultActivity) is not in the build yet.
 */
public class PaySuccessActivity extends CbgBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "支付成功");
        PayInfo payInfo = getIntent().getParcelableExtra("key_pay_info");
        if (payInfo != null) {
            SimplePage.addRow(this, "订单号", payInfo.orderId);
            SimplePage.addRow(this, "说明", payInfo.desc);
            if (payInfo.amount > 0) {
                SimplePage.addRow(this, "金额", "￥" + PriceUtil.formatPrice(payInfo.amount));
            }
        }
    }
}
