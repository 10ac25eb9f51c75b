/*
 * Serializable data mapped by Gson for opening passwordless payment: the order and coupon amounts,
 * the passwordless pay info, the pay limits to choose from and the rows to display. The presenter
 * reads it from an Intent extra. validateForOpen tells whether the data is enough to start
 * opening. That needs a non-null passwdFreePayInfo and at least one pay limit. Amounts arrive as
 * strings and are not parsed here.
 */
package com.netease.epay.sdk.passwdfreepay.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OpenBaseInfo implements Serializable {

    // 订单额度
    @SerializedName("orderAmount")
    public String orderAmount;

    // 订单要使用的优惠券分子
    @SerializedName("couponAmount")
    public String couponAmount;

    // 订单要使用的优惠券类型
    @SerializedName("couponType")
    public String couponType;

    // 订单要使用的优惠券分子msg
    @SerializedName("couponMsg")
    public String couponMsg;

    @SerializedName("couponIdList")
    public List<String> couponIdList;

    @SerializedName("fastRefundDisplayInfo")
    public String fastRefundDisplayInfo;

    @SerializedName("passwdFreePayInfo")
    public PasswdFreePayInfo passwdFreePayInfo;

    @SerializedName("payLimitInfos")
    public List<PayLimitInfo> payLimitInfoList;

    @SerializedName("passwdFreePayDisplayInfoList")
    public List<DisplayInfo> passwdFreePayDisplayInfoList;

    @SerializedName("needPopGuide")
    public boolean needPopGuide;

    @SerializedName("popUpRetentionMsg")
    public String popUpRetentionMsg;

    @SerializedName("inviteQuotaTitle")
    public String inviteQuotaTitle;

    @SerializedName("canIncreasePasswdFreeQuota")
    public boolean canIncreasePasswdFreeQuota;

    /**
     * A null object fails at once; otherwise the private instance check decides, so callers need
     * not null-check first.
     */
    public static boolean validateForOpen(OpenBaseInfo openBaseInfo) {
        if (openBaseInfo == null) {
            return false;
        }
        return openBaseInfo.validateForOpen();
    }

    private boolean validateForOpen() {
        return passwdFreePayInfo != null
                && payLimitInfoList != null && !payLimitInfoList.isEmpty();
    }

    /**
     * One display row, made of an icon and a message.
     */
    public static class DisplayInfo implements Serializable {

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("msg")
        public String msg;

        /**
         * Rewrites the field itself, not a copy; once it is prefixed it no longer starts with
         * "//", so repeated calls add "https:" only once.
         */
        public String getIconUrl() {
            if (iconUrl != null && iconUrl.startsWith("//")) {
                iconUrl = "https:" + iconUrl;
            }
            return iconUrl;
        }
    }
}
