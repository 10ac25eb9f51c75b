package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.SignAgreementInfo;

import java.util.ArrayList;

/** The pay screen's data of an account: its cards, balance, online banks and agreements. */
public class HomeData {
    @SerializedName("cardInfos")
    public ArrayList<Card> cardInfos;
    @SerializedName("balanceInfo")
    public BalanceInfo balanceInfo;
    @SerializedName("amount")
    public String amount;
    @SerializedName("agreementInfos")
    public ArrayList<SignAgreementInfo> agreementInfos;
    @SerializedName("ebankInfo")
    public EbankInfo ebankInfo;
    @SerializedName("promoteLimitDto")
    public PromoteLimitDto promoteLimitDto;
    @SerializedName("walletBalanceInfo")
    public WalletBalanceInfo walletBalanceInfo;
    @SerializedName("passwdFreePayInfo")
    public PasswdFreePayInfo passwdFreePayInfo;

    /** Paying on a bank's own web page. */
    public static class EbankInfo {
        @SerializedName("isDisplay")
        public boolean isDisplay;
        @SerializedName("isUseable")
        public boolean isUseable;
        @SerializedName("note")
        public String note;
        @SerializedName("ebankListUrl")
        public String ebankListUrl;
        @SerializedName("ebanks")
        public ArrayList<Ebank> ebanks;

        public static class Ebank {
            @SerializedName("bankId")
            public String bankId;
            @SerializedName("ebankUrl")
            public String ebankUrl;
            @SerializedName("isUsable")
            public boolean isUsable;
        }
    }

    /** The offer to raise the user's pay limit (after a face check). */
    public static class PromoteLimitDto {
        @SerializedName("code")
        public String code;
        @SerializedName("useable")
        public String useable;

        public boolean isUsable() {
            return "USEABLE".equals(useable);
        }
    }

    /** The merchant wallet's balance, payable alone or together with a card. */
    public static class WalletBalanceInfo implements IPayChooser {
        @SerializedName("amount")
        public String amount;
        @SerializedName("tips")
        public String tips;
        @SerializedName("useable")
        public String useable;
        @SerializedName("balanceCombinePay")
        public boolean balanceCombinePay;
        public ArrayList<BaseVerifyPolicy> balanceCombineBaseVerifyPolicy;
        private ArrayList<BaseVerifyPolicy> baseVerifyPolicy;

        @Override
        public boolean isUsable() {
            return "USEABLE".equals(useable);
        }

        @Override
        public String getTitle() {
            return "钱包余额（¥" + amount + "）";
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public String getDesp() {
            return tips;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public int getIconDefaultRes() {
            return android.R.drawable.ic_menu_agenda;
        }

        @Override
        public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
            return baseVerifyPolicy;
        }

        @Override
        public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {
            this.baseVerifyPolicy = baseVerifyPolicy;
        }
    }

    /** Whether password-free pay is open for the account and its limit. */
    public static class PasswdFreePayInfo {
        @SerializedName("isOpen")
        public boolean isOpen;
        @SerializedName("quota")
        public String quota;
    }
}
