/*
 * Contract that each payment channel implements to start a payment and report its outcome.
 */
package com.netease.nepaggregate.sdk.pay;

import android.app.Activity;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;

public interface PayChannel {
    void startPay(Activity activity, String orderInfo, NEPAggregatePayCallback payCallback);
}
