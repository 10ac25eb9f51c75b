package com.netease.epay.sdk.base_pay.model;

import java.util.ArrayList;

/** An installment pay's channel discounts (PayData.installmentInfo): the coupons the user may pick one of. */
public class InstallmentInfo {
    public ArrayList<CouponInfo> couponInfos;

    /** One channel discount; isMark is the user's pick (UnionDiscountFragment). */
    public static class CouponInfo {
        public String couponId;
        public String discountName;
        public boolean isMark;
    }
}
