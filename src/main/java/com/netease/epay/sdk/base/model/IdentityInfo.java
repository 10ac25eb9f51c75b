package com.netease.epay.sdk.base.model;

/** The user's real-name state as the server reports it, with masked name and id number. */
public class IdentityInfo {
    public boolean identified;
    public String maskedTrueName;
    public String trueNameMask;
    public String maskedCertNo;
    public SignAgreementInfo agreementInfo;
}
