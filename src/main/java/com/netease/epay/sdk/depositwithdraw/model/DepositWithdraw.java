package com.netease.epay.sdk.depositwithdraw.model;

import com.google.gson.annotations.SerializedName;

/** A withdraw's amounts: what is checked (inspected) and what is paid out, with the wallet's note. */
public class DepositWithdraw {
    @SerializedName("inspectAmount")
    public String inspectAmount;
    @SerializedName("withdrawAmount")
    public String withdrawAmount;
    @SerializedName("walletNote")
    public String walletNote;
}
