package com.netease.epay.sdk.depositwithdraw.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.Card;

import java.util.ArrayList;

/** The cards usable for depositing or withdrawing, with the business's limits. */
public class WalletCard {
    @SerializedName("cardInfos")
    public ArrayList<Card> cardInfos;
    @SerializedName("note")
    public String note;
    @SerializedName("minAmount")
    public String minAmount;
    @SerializedName("canWithdrawAmount")
    public String canWithdrawAmount;
    @SerializedName("limitPerDeal")
    public String limitPerDeal;
    @SerializedName("handleFee")
    public String handleFee;
    @SerializedName("validateType")
    public String validateType;
    @SerializedName("mobilePhone")
    public String mobilePhone;
}
