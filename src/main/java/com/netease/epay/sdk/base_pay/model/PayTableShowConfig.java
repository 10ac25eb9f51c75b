package com.netease.epay.sdk.base_pay.model;

import java.math.BigDecimal;

/**
 * What the cashier's order part shows for the chosen pay method: the amount to pay and the order's,
 * the discount line, the prepaid-card and method rows, and the switch-account row.
 */
public class PayTableShowConfig {
    public boolean showDiscount;
    public int discountColor;
    public String discountDesc;
    public boolean showPaySelectorVisible;
    public boolean showPrePay;
    public boolean showOrderAmount;
    public BigDecimal realPayAmount;
    public BigDecimal orderAmount;
    public BigDecimal discountAmount;
    public BigDecimal prePayAmount;
    public String bankCardDesc;
    public String ebankCardLabel;
    public String payReturnCouponDesc;

    public boolean showSwitchAccount;
    public boolean canSwitchAccount;
    public String currentAccount;
    public String switchAccountDesc;
    public int switchAccountArrowRes;
}
