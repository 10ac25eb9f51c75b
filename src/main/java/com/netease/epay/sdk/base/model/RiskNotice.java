package com.netease.epay.sdk.base.model;

/** A risk warning the user must acknowledge before the request may pass. */
public class RiskNotice {
    public String riskNoticeToken;
    public String riskNoticeMsg;
}
