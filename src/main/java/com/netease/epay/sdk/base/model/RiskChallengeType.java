package com.netease.epay.sdk.base.model;

/**
 * The server's risk control asks for an extra check (challengeType, e.g. "sms" or "face") or for
 * a notice to be confirmed before the request passes.
 */
public class RiskChallengeType {
    public String challengeType;
    public String riskToken;
    public RiskNotice riskNotice;
    /** Set when the notice came from the verify policy of a payment, not from the server's answer. */
    public transient boolean fromBaseVerify;
}
