package com.netease.epay.sdk.base.model;

/** The answer of "query_auto_renewal_info.htm". */
public class OpenAutoRenewalBaseInfo {
    public AutoRenewalInfo autoRenewalInfo;

    public boolean hasAutoRenewalInfo() {
        return autoRenewalInfo != null;
    }
}
