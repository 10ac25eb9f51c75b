package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.pay.PayLauncher;

/**
 * 分期付款 of an order: the pay info handed in ("key_pay_info", its epay order id); the remaining
 * amount is paid through PayLauncher's pay flow, and a finished payment ends the page with
 * RESULT_OK.
 */
public class InstalmentActivity extends CbgBaseActivity {
    public static final String KEY_PAY_INFO = "key_pay_info";
    private static final int REQUEST_PAY = 0x52;

    public static void forward(Activity activity, PayInfo payInfo) {
        Intent intent = new Intent(activity, InstalmentActivity.class);
        intent.putExtra(KEY_PAY_INFO, payInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "分期付款");
        final PayInfo payInfo = getIntent().getParcelableExtra(KEY_PAY_INFO);
        if (payInfo == null) {
            return;
        }
        SimplePage.addRow(this, "订单号", payInfo.orderId);
        SimplePage.setAction(this, "支付尾款", v -> PayLauncher.startPayFlow(this, payInfo, REQUEST_PAY));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
