package com.netease.epay.sdk.base.model;

import com.google.gson.annotations.SerializedName;

/** A phone number the server suggests for a card form, and where it came from (phoneType). */
public class PrefillMobilePhone implements java.io.Serializable {
    @SerializedName("mobilePhone")
    public String mobilePhone;
    /** e.g. "QuickPay": the phone of a card already bound (quickPayId). */
    @SerializedName("phoneType")
    public String phoneType;
    @SerializedName("quickPayId")
    public String quickPayId;
}
