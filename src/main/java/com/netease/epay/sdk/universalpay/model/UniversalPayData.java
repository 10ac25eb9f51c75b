package com.netease.epay.sdk.universalpay.model;

import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.Deduction;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.InstallmentInfo;

import java.util.List;

/**
 * The universal pay page's share of PayData (the order's pay methods, the chosen one, its
 * deductions), kept while a chosen method's own pay uses PayData and put back when the page returns.
 */
public class UniversalPayData {
    private IPayChooser nowPayChooser;
    private BalanceInfo balanceInfo;
    private HomeData.EbankInfo ebankInfo;
    private HomeData.PromoteLimitDto promoteLimitDto;
    private HomeData.WalletBalanceInfo walletBalanceInfo;
    private HomeData.PasswdFreePayInfo passwdFreePayInfo;
    private List<String> payMethods;
    private boolean needQueryVerifyItem;
    private InstallmentInfo installmentInfo;
    private Deduction deduction;
    private String mainOrderId;
    private String mainAccountId;

    public static UniversalPayData fromPayData() {
        UniversalPayData data = new UniversalPayData();
        data.nowPayChooser = PayData.nowPayChooser;
        data.balanceInfo = PayData.balanceInfo;
        data.ebankInfo = PayData.ebankInfo;
        data.promoteLimitDto = PayData.promoteLimitDto;
        data.walletBalanceInfo = PayData.walletBalanceInfo;
        data.passwdFreePayInfo = PayData.passwdFreePayInfo;
        data.payMethods = PayData.payMethods;
        data.needQueryVerifyItem = PayData.needQueryVerifyItem;
        data.installmentInfo = PayData.installmentInfo;
        data.deduction = PayData.deduction;
        data.mainOrderId = PayData.mainOrderId;
        data.mainAccountId = PayData.mainAccountId;
        return data;
    }

    public static void toPayData(UniversalPayData data) {
        if (data == null) {
            return;
        }
        PayData.nowPayChooser = data.nowPayChooser;
        PayData.balanceInfo = data.balanceInfo;
        PayData.ebankInfo = data.ebankInfo;
        PayData.promoteLimitDto = data.promoteLimitDto;
        PayData.walletBalanceInfo = data.walletBalanceInfo;
        PayData.passwdFreePayInfo = data.passwdFreePayInfo;
        PayData.payMethods = data.payMethods;
        PayData.needQueryVerifyItem = data.needQueryVerifyItem;
        PayData.installmentInfo = data.installmentInfo;
        PayData.deduction = data.deduction;
        PayData.mainOrderId = data.mainOrderId;
        PayData.mainAccountId = data.mainAccountId;
    }
}
