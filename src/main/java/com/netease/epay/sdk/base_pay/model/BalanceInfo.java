package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;

import java.math.BigDecimal;
import java.util.ArrayList;

/** Paying from the NetEase Pay balance: the amount held and whether it can pay this order. */
public class BalanceInfo implements IPayChooser {
    public static final String USABLE = "USEABLE";

    public String amount;
    public String useable;
    public String msg;
    public boolean display;
    public boolean balanceCombinePay;
    public String certificateUrl;
    private ArrayList<BaseVerifyPolicy> baseVerifyPolicy;

    /** True when the balance covers {@code orderAmount}. */
    public static boolean compareTo(BigDecimal orderAmount) {
        BalanceInfo b = PayData.balanceInfo;
        if (b == null || orderAmount == null) {
            return false;
        }
        return LogicUtil.getBigDecimalFromString(b.amount).compareTo(orderAmount) >= 0;
    }

    /** "余额支付 ¥x.xx" for the pay screen. */
    public static String getBalancePayingDesp() {
        BigDecimal amount = BaseData.orderAmount == null ? BigDecimal.ZERO : BaseData.orderAmount;
        return "余额支付 ¥" + amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @Override
    public boolean isUsable() {
        return USABLE.equals(useable);
    }

    @Override
    public String getTitle() {
        return TextUtils.isEmpty(amount) ? "账户余额" : "账户余额（¥" + amount + "）";
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getDesp() {
        return msg;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconDefaultRes() {
        return android.R.drawable.ic_menu_agenda;
    }

    @Override
    public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return baseVerifyPolicy;
    }

    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {
        this.baseVerifyPolicy = baseVerifyPolicy;
    }
}
