package com.netease.nepaggregate.sdk;

import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult;

/**
 * Holds the payment in progress; every channel reports to resultCallback, which hands the result
 * to that payment.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    /** The pay object that started the latest payment. */
    public volatile NEPAggregatePay currentPay;

    public final NEPAggregatePayCallback resultCallback = new NEPAggregatePayCallback() {
        @Override
        public void onResult(NEPAggregatePayResult result) {
            NEPAggregatePay pay = currentPay;
            if (pay != null) {
                pay.deliverResult(result);
            }
        }
    };

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentPay(NEPAggregatePay pay) {
        currentPay = pay;
    }
}
