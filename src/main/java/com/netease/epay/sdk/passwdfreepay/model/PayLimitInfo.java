package com.netease.epay.sdk.passwdfreepay.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** One password-free pay limit the server offers (OpenBaseInfo.payLimitInfos); its id is sent as quotaCode. */
public class PayLimitInfo implements Serializable {

    @SerializedName("id")
    public String id;

    /** The text shown in the limit row, e.g. the amount per payment. */
    @SerializedName("limitTips")
    public String limitTips;

    /** The limit the server marks as chosen. */
    @SerializedName("isChoose")
    public boolean isChoose;
}
