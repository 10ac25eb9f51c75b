// Stand-in for the UnionPay payment control's page (com.unionpay.uppay.PayActivity, the UPPay SDK),
// which no Maven registry serves. The UnionPay payment service is not rebuilt, so no order is paid:
// the page answers at once with pay_result "fail".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static final String EXTRA_ORDER_INFO = "orderInfo";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_SE_TYPE = "seType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "fail");
        setResult(RESULT_OK, data);
        finish();
    }
}
