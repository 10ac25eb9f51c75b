// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.activate;

import android.app.Activity;

import com.netease.epay.sdk.creditpay.CreditPayCallbackDispatcher;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

/** The flow of the activation pages (scene 914). Their service can't be reached: the scene ends with that answer. */
public class ActivateFlow {
    private static final ActivateFlow instance = new ActivateFlow();
    public boolean active;

    public static ActivateFlow getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        active = false;
        CreditPayCallbackDispatcher.dispatch(914, CreditPayUnavailable.CODE, CreditPayUnavailable.MESSAGE);
        activity.finish();
    }
}
