package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.LogicUtil;

/** The server's answer of what the order costs with the chosen pay method (get_pay_amount.htm). */
public class GetPayAmount {
    public Amount amount;

    /** The amounts of the order with the chosen method, as the cashier shows them. */
    public static class Amount {
        /** The order's amount before offers. */
        public String orderAmount;
        /** What the user pays for the order with this method. */
        public String displayPayOrderAmount;
        /** In a combined pay: the part the balance pays, and the part the card pays. */
        public String displayBalanceAmount;
        public String displayQuickPayAmount;
        public String orderCouponDesc;
        public String payReturnCouponDesc;
    }

    /** Takes the answered amounts as the order's: what to pay now and the order's own amount. */
    public void initAmountData() {
        if (amount == null) {
            return;
        }
        if (!TextUtils.isEmpty(amount.displayPayOrderAmount)) {
            BaseData.orderAmount = LogicUtil.getBigDecimalFromString(amount.displayPayOrderAmount);
        }
        if (!TextUtils.isEmpty(amount.orderAmount)) {
            BaseData.originalAmount = LogicUtil.getBigDecimalFromString(amount.orderAmount);
        }
    }
}
