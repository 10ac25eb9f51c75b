package com.netease.epay.sdk.base_pay.model;

/** The state of an order as the pay server reports it (query_order_info.htm). */
public class QueryOrderInfo {
    public String orderId;
    /** SUCCESS once paid; anything else (e.g. WAIT_PAY) is not paid. */
    public String orderStatus;

    public boolean isPaySuccess() {
        return "SUCCESS".equals(orderStatus);
    }
}
