package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.PrePayCard;

import java.util.List;

/** Prepaid cards of the user that can pay part of an order. */
public class PrepayInfo {
    /** Whether the user keeps prepaid cards chosen (shared by the pay screens of one payment). */
    public static boolean selected = true;

    @SerializedName("isUseable")
    public boolean isUseable;
    @SerializedName("isShowPrecard")
    public boolean isShowPrecard;
    @SerializedName("totalBalance")
    public String totalBalance;
    @SerializedName("deductionAmount")
    public String deductionAmount;
    @SerializedName("precardList")
    public List<PrePayCard> precardList;
}
