// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.pay;

import android.app.Activity;

import com.netease.epay.sdk.creditpay.CreditPayCallbackDispatcher;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

/** The flow of the credit payment pages (scene 915). Their service can't be reached: the scene ends with that answer. */
public class PayFlow {
    private static final PayFlow instance = new PayFlow();
    public boolean active;

    public static PayFlow getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        active = false;
        CreditPayCallbackDispatcher.dispatch(915, CreditPayUnavailable.CODE, CreditPayUnavailable.MESSAGE);
        activity.finish();
    }
}
