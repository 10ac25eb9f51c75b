package com.netease.epay.sdk.base_card.model;

/** Answer of query_gate_sign_result.htm: whether signing the card on the bank's page succeeded, and its sign id. */
public class QueryCardInfo {
    public boolean isSignSuccess;
    public String quickPayId;
}
