package com.netease.epay.sdk.base.model;

/**
 * One prepaid card of the user (PrepayInfo.precardList): its face value text, balance, expiry and
 * description; only a "BIND" card can pay, any other shows why it cannot.
 */
public class PrePayCard {
    public String status;
    public String denominationDesc;
    public String balance;
    public String expireTime;
    public String precardDesc;
    public String unavailableReason;
}
