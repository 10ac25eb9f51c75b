package com.netease.epay.sdk.base.model;

import com.google.gson.annotations.SerializedName;

/** The answer to sending an SMS code: the ids the later check must carry back. */
public class SmsCode {
    @SerializedName("chargeId")
    public String chargeId;
    @SerializedName("attach")
    public String attach;
    @SerializedName("oriMerchSeq")
    public String oriMerchSeq;
}
