// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.query;

import android.content.Context;

import com.netease.epay.sdk.creditpay.CreditPayCallbackDispatcher;
import com.netease.epay.sdk.creditpay.CreditPayInitParams;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

/** Asks the credit service for the user's credit account status (answered under scene 920). The service can't be reached. */
public class AccountStatusQuery {
    private final Context context;
    private final CreditPayInitParams initParams;
    private final String platformId;
    private final String orderId;

    public AccountStatusQuery(Context context, CreditPayInitParams initParams, String platformId, String orderId) {
        this.context = context;
        this.initParams = initParams;
        this.platformId = platformId;
        this.orderId = orderId;
    }

    public void query() {
        CreditPayCallbackDispatcher.dispatch(920, CreditPayUnavailable.CODE, CreditPayUnavailable.MESSAGE);
    }
}
