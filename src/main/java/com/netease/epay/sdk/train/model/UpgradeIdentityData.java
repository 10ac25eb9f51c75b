package com.netease.epay.sdk.train.model;

/**
 * Reply model with sign and upgrade permissions plus a description string.
 */
public class UpgradeIdentityData {
    public boolean isAllowSign;
    public boolean isAllowUpgrade;
    public String unSupportDesc;
}
