package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.model.SignAgreementInfo;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base_pay.PayData;

import java.util.ArrayList;

/** The pay screen's data of an account: its cards, balance, online banks and agreements. */
public class HomeData {
    @SerializedName("cardInfos")
    public ArrayList<PayCard> cardInfos;
    @SerializedName("balanceInfo")
    public BalanceInfo balanceInfo;
    @SerializedName("amount")
    public String amount;
    @SerializedName("agreementInfos")
    public ArrayList<SignAgreementInfo> agreementInfos;
    /** The pay method the cashier starts on for this account (the account binding passes it on). */
    @SerializedName("defaultPayMethod")
    public String defaultPayMethod;
    /** The accounts the user may bind and pay with (get_to_bind_account_list.htm). */
    @SerializedName("toBindAccounts")
    public ArrayList<BindAccount> toBindAccounts;
    @SerializedName("ebankInfo")
    public EbankInfo ebankInfo;
    @SerializedName("promoteLimitDto")
    public PromoteLimitDto promoteLimitDto;
    @SerializedName("walletBalanceInfo")
    public WalletBalanceInfo walletBalanceInfo;
    @SerializedName("passwdFreePayInfo")
    public PasswdFreePayInfo passwdFreePayInfo;
    @SerializedName("payMethods")
    public ArrayList<String> payMethods;
    @SerializedName("needQueryVerifyItem")
    public boolean needQueryVerifyItem;
    @SerializedName("installmentInfo")
    public InstallmentInfo installmentInfo;
    /** The offer shown to keep a user who leaves the cashier (get_order_retention_coupon.htm). */
    @SerializedName("retainDiscountInfo")
    public RetainDiscountInfo retainDiscountInfo;
    /** The bank points the order can be paid with in part (the cards' points). */
    @SerializedName("bankJifenInfo")
    public BankJifenDto bankJifenInfo;

    /** Takes this answer as the pay's data: the account's cards and amount, the pay methods, and the method to pay with. */
    public void initHomeData(FragmentActivity activity) {
        if (!TextUtils.isEmpty(amount)) {
            BaseData.orderAmount = com.netease.epay.sdk.base.util.LogicUtil.getBigDecimalFromString(amount);
        }
        if (agreementInfos != null) {
            BaseData.passwdFreePayAgreements = agreementInfos;
        }
        initPayMethodData();
        updateNowPayChooser();
    }

    /** Takes this answer's pay methods (cards, balances, online banks, password-free pay) as the cashier's. */
    public void initPayMethodData() {
        BaseData.cardInfos = cardInfos == null ? null : new ArrayList<Card>(cardInfos);
        PayData.balanceInfo = balanceInfo;
        PayData.ebankInfo = ebankInfo;
        PayData.promoteLimitDto = promoteLimitDto;
        PayData.walletBalanceInfo = walletBalanceInfo;
        PayData.passwdFreePayInfo = passwdFreePayInfo;
        PayData.payMethods = payMethods;
        PayData.needQueryVerifyItem = needQueryVerifyItem;
        PayData.installmentInfo = installmentInfo;
    }

    /**
     * Points the chosen pay method at its copy in this answer (the same card, balance or bank); a
     * method the answer no longer has, or can't pay with, leaves nothing chosen, so the chooser opens.
     */
    public void updateNowPayChooser() {
        IPayChooser now = PayData.nowPayChooser;
        IPayChooser updated = null;
        if (now instanceof Card) {
            String id = ((Card) now).getBankQuickPayId();
            if (cardInfos != null && id != null) {
                for (Card card : cardInfos) {
                    if (id.equals(card.getBankQuickPayId())) {
                        updated = card;
                        break;
                    }
                }
            }
        } else if (now instanceof BalanceInfo) {
            updated = balanceInfo;
        } else if (now instanceof WalletBalanceInfo) {
            updated = walletBalanceInfo;
        } else if (now instanceof PasswdFreePayInfo) {
            updated = passwdFreePayInfo;
        } else if (now instanceof EbankInfo.Ebank && ebankInfo != null && ebankInfo.ebanks != null) {
            for (EbankInfo.Ebank ebank : ebankInfo.ebanks) {
                if (ebank.bankId != null && ebank.bankId.equals(((EbankInfo.Ebank) now).bankId)) {
                    updated = ebank;
                    break;
                }
            }
        }
        PayData.nowPayChooser = updated != null && updated.isUsable() ? updated : null;
    }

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

        public static class Ebank implements IPayChooser {
            @SerializedName("bankId")
            public String bankId;
            @SerializedName("bankName")
            public String bankName;
            @SerializedName("iconUrl")
            public String iconUrl;
            @SerializedName("ebankUrl")
            public String ebankUrl;
            @SerializedName("isUsable")
            public boolean isUsable;
            @SerializedName("note")
            public String note;
            /** The bank app's link that pays this order, when the bank's app is asked for it. */
            @SerializedName("schemaJumpUrl")
            public String sdk$SchemaJumpUrl;
            /** Where asking the bank's app stands: 3 asking, 4 answered (sdk$SchemaJumpUrl set when it can pay); else the bank's page pays. */
            @SerializedName("schemaPullState")
            public int schemaPullState;

            public int getSchemaPullState() {
                return schemaPullState;
            }

            @Override
            public boolean isUsable() {
                return isUsable;
            }

            @Override
            public String getTitle() {
                return bankName;
            }

            @Override
            public String getLabel() {
                return null;
            }

            @Override
            public String getDesp() {
                return note;
            }

            @Override
            public String getIconUrl() {
                return iconUrl;
            }

            @Override
            public int getIconDefaultRes() {
                return android.R.drawable.ic_menu_agenda;
            }
        }

        /** The list entry that opens the page of all online banks. */
        public static class EbankListItem implements IPayChooser {
            private boolean usable;
            private String desp;

            public void setUseable(boolean usable, String desp) {
                this.usable = usable;
                this.desp = desp;
            }

            @Override
            public boolean isUsable() {
                return usable;
            }

            @Override
            public String getTitle() {
                return "网银支付";
            }

            @Override
            public String getLabel() {
                return null;
            }

            @Override
            public String getDesp() {
                return desp;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public int getIconDefaultRes() {
                return android.R.drawable.ic_menu_agenda;
            }
        }
    }

    /** The offer to raise the user's pay limit (after a face check). */
    public static class PromoteLimitDto implements IPayChooser {
        @SerializedName("code")
        public String code;
        @SerializedName("useable")
        public String useable;
        @SerializedName("title")
        public String title;
        @SerializedName("desp")
        public String desp;

        public boolean isUsable() {
            return "USEABLE".equals(useable);
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public String getDesp() {
            return desp;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public int getIconDefaultRes() {
            return android.R.drawable.ic_menu_agenda;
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
    public static class PasswdFreePayInfo implements IPayChooser {
        @SerializedName("isOpen")
        public boolean isOpen;
        @SerializedName("quota")
        public String quota;
        @SerializedName("useable")
        public String useable;
        @SerializedName("msg")
        public String msg;

        /** Password-free pay pays this order: it is open and the server finds the order within its limit. */
        @Override
        public boolean isUsable() {
            return isOpen && (useable == null || "USEABLE".equals(useable));
        }

        @Override
        public String getTitle() {
            return "免密支付";
        }

        @Override
        public String getLabel() {
            return null;
        }

        @Override
        public String getDesp() {
            return msg;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public int getIconDefaultRes() {
            return android.R.drawable.ic_menu_agenda;
        }
    }
}
