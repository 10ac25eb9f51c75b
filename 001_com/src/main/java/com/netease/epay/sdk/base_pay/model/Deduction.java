package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;

/** Deductions of an order: coupons (promotionInfo) and red packets (hongbaoInfo). */
public class Deduction {
    @SerializedName("hasDeduction")
    public boolean hasDeduction;
    @SerializedName("promotionInfo")
    public com.google.gson.JsonElement promotionInfo;
    @SerializedName("hongbaoInfo")
    public com.google.gson.JsonElement hongbaoInfo;
}
