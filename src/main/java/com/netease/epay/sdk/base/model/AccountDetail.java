/*
 * Holds the current user's account state. It covers password, token, identity, protect-phone and
 * protect-card flags, plus the balance, card count, hongbao count and coupon page URL. The class
 * adds these to what it inherits from FingerprintStatus and is Serializable.
 */
package com.netease.epay.sdk.base.model;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

import java.io.Serializable;

public class AccountDetail extends FingerprintStatus implements Serializable{
    /**
     * Gson honours these two flags only when it is built with
     * excludeFieldsWithoutExposeAnnotation; otherwise the annotation has no effect on either
     * masked field.
     */
    @Expose(deserialize = false, serialize = false)
    public String maskIdNum;
    @Expose(deserialize = false, serialize = false)
    public String maskName;//仅指当前登录的实名验证信息
    public boolean hasShortPwd;
    public boolean hasGeneralToken;
    public boolean isIdentified;
    public boolean hasProtectPhone;
    public boolean showProtectPhone;//是否显示手机号码
    public String maskProtectPhone;  //保护手机
    public BalanceInfo balanceInfo;
    public boolean hasPassProtectCard;
    public boolean isFreePassProtect;
    public String cardCount;
    public String hongbaoCount;
    public boolean isAllowCharge;
    public String couponMainUrl;
}
