package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the cashier's pay request ("pay.htm"): the amounts the payment was made of (order,
 * prepaid card, red packet, promotion, bank points, channel and coupon discounts), the password-free
 * pay and auto renewal opened along with it, and the biometrics prompt of the result page.
 */
public class PayingResponse {
    @SerializedName("orderAmount")
    public String orderAmount;
    @SerializedName("precardDeductionAmount")
    public String precardDeductionAmount;
    @SerializedName("hongbaoAmount")
    public String hongbaoAmount;
    @SerializedName("promotionAmount")
    public String promotionAmount;
    @SerializedName("bankJifenDto")
    public BankJifenDto bankJifenDto;
    @SerializedName("usedCouponAmount")
    public String usedCouponAmount;
    @SerializedName("channelDiscountAmount")
    public String channelDiscountAmount;
    @SerializedName("couponDesc")
    public String couponDesc;
    /** "success" or "fail" when password-free pay was opened with this payment; empty otherwise. */
    @SerializedName("passwdFreePayStatus")
    public String passwdFreePayStatus;
    @SerializedName("canIncreasePasswdFreeQuota")
    public boolean canIncreasePasswdFreeQuota;
    /** "success" or "fail" when auto renewal was opened with this payment; empty otherwise. */
    @SerializedName("autoRenewalResult")
    public String autoRenewalResult;
    @SerializedName("autoRenewalId")
    public String autoRenewalId;
    @SerializedName("biometricsInfo")
    public PayingBiometricsInfo biometricsInfo;
    /** The lines of the pay methods the payment was made with. */
    @SerializedName("showPayMethodList")
    public List<String> showPayMethodList;

    public boolean isPasswdFreePayOpenFail() {
        return "fail".equals(passwdFreePayStatus);
    }

    public boolean isAutoRenewalOpenSuccess() {
        return "success".equals(autoRenewalResult);
    }

    public boolean isAutoRenewalOpenFail() {
        return "fail".equals(autoRenewalResult);
    }

    /** What the result page shows for the password-free open: null when none was opened. */
    public String getPasswdFreePayStatus() {
        return openResultDesc(passwdFreePayStatus);
    }

    /** What the result page shows for the auto renewal open: null when none was opened. */
    public String getAutoRenewalResult() {
        return openResultDesc(autoRenewalResult);
    }

    private static String openResultDesc(String status) {
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        return "fail".equals(status) ? "开通失败" : "开通成功";
    }
}
