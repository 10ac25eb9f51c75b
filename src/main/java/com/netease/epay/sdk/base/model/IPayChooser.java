package com.netease.epay.sdk.base.model;

import java.util.ArrayList;

/** One way to pay shown in the pay method list (a bank card, a wallet balance, a third party ...). */
public interface IPayChooser {
    boolean isUsable();

    String getTitle();

    String getLabel();

    String getDesp();

    String getIconUrl();

    int getIconDefaultRes();

    /** The coupon text shown next to the method, null for none. */
    default String getCouponInfo() {
        return null;
    }

    default boolean passwordFreePaymentLimitCoupon() {
        return false;
    }

    default boolean needPaySignature() {
        return false;
    }

    default ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return null;
    }

    default void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no verify policy");
    }
}
