package com.netease.epay.sdk.cphone.model;

/** pre_check_risk.data's answer: whether the pay's phone is to be checked against the SIM, and which phone. */
public class PreRiskResp {
    public boolean needCheckPhoneNo;
    public String phoneNo;
}
