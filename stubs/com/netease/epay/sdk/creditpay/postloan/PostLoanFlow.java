// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.postloan;

import android.app.Activity;

import com.netease.epay.sdk.creditpay.CreditPayCallbackDispatcher;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

/** The flow of the repayment (post-loan) pages (scene 916). Their service can't be reached: the scene ends with that answer. */
public class PostLoanFlow {
    private static final PostLoanFlow instance = new PostLoanFlow();
    public boolean active;

    public static PostLoanFlow getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        active = false;
        CreditPayCallbackDispatcher.dispatch(916, CreditPayUnavailable.CODE, CreditPayUnavailable.MESSAGE);
        activity.finish();
    }
}
