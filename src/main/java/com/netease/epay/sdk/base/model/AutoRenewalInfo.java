package com.netease.epay.sdk.base.model;

/** An automatic renewal the user opened with a payment: the service, the platform's account, its terms. */
public class AutoRenewalInfo {
    public String autoRenewalId;
    public String serviceContent;
    public String platformAccountId;
    public String serviceDesc;
}
