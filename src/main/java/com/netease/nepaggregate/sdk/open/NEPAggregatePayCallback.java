package com.netease.nepaggregate.sdk.open;

/**
 * Receives the outcome of one payment started through NEPAggregatePay.
 */
public interface NEPAggregatePayCallback {
    void onResult(NEPAggregatePayResult result);
}
