package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.RedPaperInfo;

/** Deductions of an order: coupons (promotionInfo) and red packets (hongbaoInfo). */
public class Deduction {
    @SerializedName("hasDeduction")
    public boolean hasDeduction;
    @SerializedName("promotionInfo")
    public PromotionInfo promotionInfo;
    @SerializedName("hongbaoInfo")
    public RedPaperInfo hongbaoInfo;
}
