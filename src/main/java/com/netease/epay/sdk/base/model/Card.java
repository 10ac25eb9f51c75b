package com.netease.epay.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A bound bank card of the user, as the server lists it. The static helpers read the card at an
 * index of BaseData.cardInfos.
 */
public class Card implements IPayChooser, Parcelable {
    public static final String USABLE = "USEABLE";

    public String bankQuickPayId;
    public String bankId;
    public String bankName;
    public String cardType;
    public String cardNoTail;
    public String cardNumber;
    public String mobilePhone;
    public String useable;
    public String msg;
    public String iconUrl;
    public String couponInfo;
    public String bankStyleColor;
    public String limitDesp;
    public String limitDay;
    public String limitDeal;
    public String finishDesp;
    public String cardNoIndex;
    /** what the card may be used for, e.g. "withDraw" for a card that only takes withdrawals */
    public String cardLimit;
    /** the SMS code of this card is sent by the bank, not by the pay server */
    public boolean bankSend;
    /** the card holder's (masked) name */
    public String bankAccountName;
    public SignAgreementInfo agreementInfo;
    private ArrayList<BaseVerifyPolicy> baseVerifyPolicy;

    public Card() {
    }

    protected Card(Parcel in) {
        bankQuickPayId = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        cardType = in.readString();
        cardNoTail = in.readString();
        cardNumber = in.readString();
        mobilePhone = in.readString();
        useable = in.readString();
        msg = in.readString();
        iconUrl = in.readString();
        couponInfo = in.readString();
        bankStyleColor = in.readString();
        limitDesp = in.readString();
        limitDay = in.readString();
        limitDeal = in.readString();
        finishDesp = in.readString();
        cardLimit = in.readString();
        bankSend = in.readByte() != 0;
        bankAccountName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankQuickPayId);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(cardNoTail);
        dest.writeString(cardNumber);
        dest.writeString(mobilePhone);
        dest.writeString(useable);
        dest.writeString(msg);
        dest.writeString(iconUrl);
        dest.writeString(couponInfo);
        dest.writeString(bankStyleColor);
        dest.writeString(limitDesp);
        dest.writeString(limitDay);
        dest.writeString(limitDeal);
        dest.writeString(finishDesp);
        dest.writeString(cardLimit);
        dest.writeByte((byte) (bankSend ? 1 : 0));
        dest.writeString(bankAccountName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public String getBankQuickPayId() {
        return bankQuickPayId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    /** A card number that is not masked is complete. */
    public boolean cardComplete() {
        return !TextUtils.isEmpty(cardNumber) && !cardNumber.contains("*");
    }

    public boolean isCredit() {
        return "credit".equals(cardType);
    }

    /** e.g. "招商银行储蓄卡". */
    public String getBankTypeName() {
        return (bankName == null ? "" : bankName) + (isCredit() ? "信用卡" : "储蓄卡");
    }

    @Override
    public boolean isUsable() {
        return USABLE.equals(useable);
    }

    @Override
    public String getTitle() {
        return getBankCardDesp(this);
    }

    @Override
    public String getLabel() {
        return limitDesp;
    }

    @Override
    public String getDesp() {
        return isUsable() ? null : msg;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getIconDefaultRes() {
        return android.R.drawable.ic_menu_agenda;
    }

    @Override
    public String getCouponInfo() {
        return couponInfo;
    }

    @Override
    public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return baseVerifyPolicy;
    }

    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {
        this.baseVerifyPolicy = baseVerifyPolicy;
    }

    public static String getCardDesFromCardType(String cardType) {
        return "credit".equals(cardType) ? "信用卡" : "储蓄卡";
    }

    /** "招商银行储蓄卡(1234)". */
    public static String getBankCardDesp(Card card) {
        if (card == null) {
            return null;
        }
        return card.getBankTypeName() + (TextUtils.isEmpty(card.cardNoTail) ? "" : "(" + card.cardNoTail + ")");
    }

    public static boolean hasUsableCards() {
        for (int i = 0; i < cardsLength(); i++) {
            if (isSelectedCardUsable(i)) {
                return true;
            }
        }
        return false;
    }

    /** True when the index points at no card. */
    public static boolean checkIndexInvalid(int index) {
        return index < 0 || index >= cardsLength();
    }

    /** The card's full number and phone are known (it can pay without asking for them again). */
    public static boolean isSelectedCardInfoCompleted(int index) {
        Card c = getSelectedCard(index);
        return c != null && c.cardComplete() && !TextUtils.isEmpty(c.mobilePhone);
    }

    public static boolean hasCards() {
        return cardsLength() > 0;
    }

    public static int cardsLength() {
        return BaseData.cardInfos == null ? 0 : BaseData.cardInfos.size();
    }

    public static Card getSelectedCard(int index) {
        if (index < 0 || index >= cardsLength()) {
            return null;
        }
        return BaseData.cardInfos.get(index);
    }

    public static String getSelectedCardBankQuickPayId(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.bankQuickPayId;
    }

    public static String getSelectedCardTail(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.cardNoTail;
    }

    public static boolean isSelectedCardUsable(int index) {
        Card c = getSelectedCard(index);
        return c != null && c.isUsable();
    }

    public static String getSelectedCardType(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.cardType;
    }

    public static String getSelectedCardFinishDesp(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : (TextUtils.isEmpty(c.finishDesp) ? getBankCardDesp(c) : c.finishDesp);
    }

    public static String getSelectedCardBankName(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.bankName;
    }

    public static String getSelectedCardMsg(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.msg;
    }

    public static String getSelectedCardLimitDesp(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.limitDesp;
    }

    public boolean isBankSend() {
        return bankSend;
    }

    /** The card's daily limit in yuan; a card without one (or no card) is not limited. */
    public static BigDecimal getSelectedCardLimitDay(int index) {
        Card c = getSelectedCard(index);
        return toLimit(c == null ? null : c.limitDay);
    }

    /** The card's limit per payment in yuan; a card without one (or no card) is not limited. */
    public static BigDecimal getSelectedCardLimitDeal(int index) {
        Card c = getSelectedCard(index);
        return toLimit(c == null ? null : c.limitDeal);
    }

    private static BigDecimal toLimit(String limit) {
        if (TextUtils.isEmpty(limit)) {
            return BigDecimal.valueOf(Long.MAX_VALUE);
        }
        try {
            return new BigDecimal(limit.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.valueOf(Long.MAX_VALUE);
        }
    }

    public static String getSelectedCardMobile(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.mobilePhone;
    }

    public static String getSelectedCardIconUrl(int index) {
        Card c = getSelectedCard(index);
        return c == null ? null : c.iconUrl;
    }
}
