package com.netease.epay.sdk.train.model;

/**
 * Reports whether binding a new card is enabled; only the exact text "USEABLE" counts.
 */
public class NewBindCardInfo {

    public String couponInfo;
    public String useable;
    public String msg;

    public boolean isEnable() {
        return "USEABLE".equals(useable);
    }
}
