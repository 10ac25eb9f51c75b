package com.netease.epay.sdk.depositwithdraw.model;

import com.google.gson.annotations.SerializedName;

/** The user's deposit quota: total and left, each with its text. */
public class GetQuota {
    @SerializedName("chargeQuota")
    public ChargeQuota chargeQuota;

    public static class ChargeQuota {
        @SerializedName("totalQuota")
        public String totalQuota;
        @SerializedName("totalQuotaDesc")
        public String totalQuotaDesc;
        @SerializedName("restQuota")
        public String restQuota;
        @SerializedName("restQuotaDesc")
        public String restQuotaDesc;
    }
}
