package com.netease.epay.sdk.universalpay.chooser;

import android.content.Context;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;

import java.math.BigDecimal;

/** The account balance: it pays the amount it is given, and only when the balance covers it. */
public class BalanceChooser extends CashierChooser implements AmountInputChooser {
    private BigDecimal payAmount;

    public BalanceChooser(BalanceInfo balanceInfo, int order) {
        super(balanceInfo, order);
    }

    @Override
    public void setPayAmount(GetPayAmount amount) {
        payAmount = amount == null || amount.amount == null ? null : LogicUtil.getBigDecimalFromString(amount.amount.orderAmount);
        updateAmount();
    }

    @Override
    protected BigDecimal getPayAmount() {
        return payAmount != null ? payAmount : super.getPayAmount();
    }

    /** Whether the balance covers the amount this method pays. */
    public boolean isBalanceEnough(Context context) {
        BalanceInfo info = (BalanceInfo) payChooser;
        return info.amount != null && LogicUtil.getBigDecimalFromString(info.amount).compareTo(getPayAmount()) >= 0;
    }
}
