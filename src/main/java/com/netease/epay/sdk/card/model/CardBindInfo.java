/*
 * Holds a bound card's quickPayId, a remark, and the flag set as smsVerified, used as an event's
 * payload.
 */
package com.netease.epay.sdk.card.model;

public class CardBindInfo {
    public String remark;
    public boolean smsVerified;
    public String quickPayId;

    public CardBindInfo(String quickPayId){
        this.quickPayId = quickPayId;
    }

    public CardBindInfo(){}
}
