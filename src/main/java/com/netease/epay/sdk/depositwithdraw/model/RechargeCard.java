package com.netease.epay.sdk.depositwithdraw.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A prepaid card type the user can deposit with (e.g. a phone card) and its face values. */
public class RechargeCard {
    @SerializedName("rechargeCardName")
    public String rechargeCardName;
    @SerializedName("available")
    public boolean available;
    @SerializedName("unavailableMsg")
    public String unavailableMsg;
    @SerializedName("faceValues")
    public List<FaceValue> faceValues;

    public static class FaceValue {
        @SerializedName("faceValue")
        public String faceValue;
        @SerializedName("faceValueDesc")
        public String faceValueDesc;
    }
}
