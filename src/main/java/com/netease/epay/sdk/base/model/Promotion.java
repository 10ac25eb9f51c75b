/*
 * Describes one promotion applied to a payment and turns its text amount into a BigDecimal.
 */
package com.netease.epay.sdk.base.model;

import android.text.TextUtils;

import java.math.BigDecimal;

public class Promotion {

    public static final String RANDOM = "RANDOM";
    public String promotionType;
    public String promotionAmount;
    public boolean isMark;  //选中且生效
    public String showMsg;
    public String promotionId;
    public String promotionName;  //仅红包有值，否则为null
    public String deadline;
    public String tag;  //仅纸黄金有值，否则为null
    public String couponDesc;  //仅支付助力金有值，否则为null
    public String msg;//随机立减

    public boolean isRandom() {
        return TextUtils.equals(RANDOM, promotionType);
    }

    /**
     * A RANDOM promotion always yields 0.00, whatever promotionAmount holds. Otherwise the text is
     * parsed as given, so "1.50" keeps scale 2. A null or non-numeric amount such as "abc" falls
     * back to 0.00.
     */
    public BigDecimal getAmount() {
        final BigDecimal defaultAmount= new BigDecimal("0.00");
        if (isRandom()) {
            return defaultAmount;
        } else {
            try {
                return new BigDecimal(promotionAmount);
            }catch (NumberFormatException | NullPointerException e){
                return defaultAmount;
            }
        }
    }
}
