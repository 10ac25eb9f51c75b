/*
 * Holds the title, text, buttons, retention amount and picture settings of a payment-retention
 * discount popup, whose kind is one of the three popType constants.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

public class RetainDiscountInfo {

    /**最终优惠弹窗类型*/
    public static final String POP_TYPE_TEXT    = "TEXT"; //短文案
    public static final String POP_TYPE_COUPON  = "COUPON";   //优惠券
    public static final String POP_TYPE_PICTURE = "PICTURE"; //图片

    /**弹窗标题*/
    public             String popTitle;
    /**弹窗文案*/
    public             String popText;
    /**是否拼接金额符号*/
    public             String splicingAmountSymbol;
    /**继续支付按钮文案*/
    public             String continuePayButtonText;
    /**放弃支付按钮文案*/
    public             String abandonPayButtonText;
    /**配置的挽留优惠金额*/
    public             String retentionCouponAmount;
    /**优惠券文案*/
    public             String retentionCouponText;
    /**弹窗类型：POP_TYPE_TEXT---短文案,POP_TYPE_COUPON---优惠券,POP_TYPE_PICTURE---图片*/
    public             String popType;
    /**图片url*/
    public             String pictureUrl;
    /**图片加载失败文案*/
    public             String pictureLoadFailText;

    /**
     * Only the exact string "Y" counts, so null, "N" or "y" all give false.
     */
    public boolean hasAmountSymbol() {
        return "Y".equals(this.splicingAmountSymbol);
    }

    /**
     * A popup counts as valid whenever popType is non-empty; the value is not checked against the
     * three constants.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(this.popType);
    }
}
