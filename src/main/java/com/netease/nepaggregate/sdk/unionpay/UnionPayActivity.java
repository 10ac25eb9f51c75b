/*
 * Hosts the UnionPay SDK screen for the payment that PayManager currently holds. When the current
 * policy is a UnionPayHandler, the activity calls its start on first creation and routes the SDK's
 * returned Intent to its handleResult. Otherwise ERROR_FAIL on CHANNEL_ANDROIDPAY goes to the
 * manager's resultCallback instead.
 */
package com.netease.nepaggregate.sdk.unionpay;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nepaggregate.sdk.BaseActivity;
import com.netease.nepaggregate.sdk.PayManager;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

public class UnionPayActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is skipped when the activity is recreated from saved state, so the SDK is not
        // launched a second time.
        if (savedInstanceState == null) {
            PayManager manager = PayManager.getInstance();
            if (manager.currentPay != null && manager.currentPay.policy instanceof UnionPayHandler) {
                ((UnionPayHandler) manager.currentPay.policy).start(this);
            } else {
                NEPAggregatePayResult payResult = NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL,
                        NEPAggregatePayResult.Channel.CHANNEL_ANDROIDPAY);
                manager.resultCallback.onResult(payResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PayManager manager = PayManager.getInstance();
        if (manager.currentPay != null && manager.currentPay.policy instanceof UnionPayHandler) {
            ((UnionPayHandler) manager.currentPay.policy).handleResult(data);
        } else {
            NEPAggregatePayResult payResult = NEPAggregatePayResult.create(NEPAggregatePayResult.PayCode.ERROR_FAIL,
                    NEPAggregatePayResult.Channel.CHANNEL_ANDROIDPAY);
            manager.resultCallback.onResult(payResult);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored, so the activity stays open until onActivityResult delivers an
        // outcome.
        return;
    }
}
