package com.netease.epay.sdk.base.model;

/** Identity found for the account when adding a card: masked name and id number. */
public class QueryIdentityInfo {
    public String maskedTrueName;
    public String maskedCertNo;
    public SignAgreementInfo agreementInfo;
}
