/*
 * Models one card type (debit or credit) supported at a bank, with its icon, maintenance and
 * default flags, agreement and coupon. It also provides the Chinese type labels and a JSON form.
 */
package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class SupportBankCard {

    public String bankId;
    public String originBankId;
    public String bankName;
    public String cardType;  //DEBIT-借记卡；CREDIT-信用卡
    public String bankStyleId;
    public String iconUrl;//银行图标
    public boolean maintain;//是否维护
    public boolean defaultSelect;  //是否默认选中
    public SignAgreementInfo agreementInfo;
    public SupportCouponInfo couponInfo;

    /**
     * Rewrites a "//" icon URL to "https:" in the field itself, so later reads and toJSONObject
     * see the new value.
     */
    public String getIconUrl() {
        if (iconUrl != null && iconUrl.startsWith("//")) {
            iconUrl = "https:" + iconUrl;
        }
        return iconUrl;
    }

    /**
     * Compares case-insensitively, so "credit" counts. A null cardType or "DEBIT" gives false and
     * is then labelled 储蓄卡.
     */
    public boolean isCredit() {
        return "CREDIT".equalsIgnoreCase(cardType);
    }

    /** "信用卡" or "储蓄卡". */
    public String getBankTypeName() {
        return isCredit() ? "信用卡" : "储蓄卡";
    }

    /** the other card type, which the user may switch to. */
    public String getChangeCardType() {
        return isCredit() ? "储蓄卡" : "信用卡";
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * The agreementInfo and couponInfo keys are left out when those objects are null. originBankId
     * is not written.
     */
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        LogicUtil.jsonPut(jo, "bankId", bankId);
        LogicUtil.jsonPut(jo, "bankName", bankName);
        LogicUtil.jsonPut(jo, "cardType", cardType);
        LogicUtil.jsonPut(jo, "bankStyleId", bankStyleId);
        LogicUtil.jsonPut(jo, "iconUrl", iconUrl);
        LogicUtil.jsonPut(jo, "maintain", maintain);
        LogicUtil.jsonPut(jo, "defaultSelect", defaultSelect);
        if (agreementInfo != null)
            LogicUtil.jsonPut(jo, "agreementInfo", agreementInfo.toJSONObject());
        if (couponInfo != null)
            LogicUtil.jsonPut(jo, "couponInfo", couponInfo.toJSONObject());
        return jo;
    }
}
