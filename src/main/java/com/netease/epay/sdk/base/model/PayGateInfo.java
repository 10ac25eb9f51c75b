package com.netease.epay.sdk.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** What a bank's pay gate needs for a card: the CVV2, the expiry (showPeriod) and agreements. */
public class PayGateInfo implements java.io.Serializable {
    @SerializedName("isNeedCvv2")
    public boolean isNeedCvv2;
    @SerializedName("showPeriod")
    public boolean showPeriod;
    @SerializedName("signAgreementInfos")
    public ArrayList<SignAgreementInfo> signAgreementInfos;
}
