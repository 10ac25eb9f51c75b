package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;

/** Whether the user may pay with another NetEase Pay account, and why not. */
public class SwitchAccountPermit {
    @SerializedName("switchable")
    public boolean switchable;
    @SerializedName("disableReason")
    public String disableReason;
}
