package com.netease.epay.sdk.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The pay gate of a card's bank, with the agreements signing it needs. */
public class BankPayGateInfo implements java.io.Serializable {
    @SerializedName("payGateInfo")
    public PayGateInfo payGateInfo;
    @SerializedName("signAgreementInfos")
    public ArrayList<SignAgreementInfo> signAgreementInfos;
}
