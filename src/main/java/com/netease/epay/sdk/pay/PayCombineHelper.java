/*
 * Sets up a combined payment in two network steps. showPayBalanceCombineFragment requests the
 * combinable methods and checks the reply. It then stores the card list, plus either the returned
 * balance or the first card's quick-pay id, into static PayData fields, and calls
 * updatePayBalanceCombineFragment. That method requests the payable amount for the stored choice
 * and saves it. After the amount arrives, the given Runnable runs; if it is null, a PayingActivity
 * host is told to continue with the current pay method.
 */
package com.netease.epay.sdk.pay;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.GetPayAmount;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.biz.EpayBalanceCombineAmountBiz;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收银台界面组合支付相关辅助类
 */
public class PayCombineHelper {

    /**
     * 显示组合支付界面
     *
     * @param cashier      收银台activity实例
     * @param chooser      body中选中的银行卡信息
     * @param updateAction 不为空时在更新完成后执行，否则按当前支付方式进入验证
     */
    public static void showPayBalanceCombineFragment(FragmentActivity cashier, IPayChooser chooser, Runnable updateAction) {
        // At least one of the two balances must be known, since their amounts form the request.
        // With neither, the error is reported and no request is sent.
        if (PayData.balanceInfo == null && PayData.walletBalanceInfo == null) {
            ExceptionUtil.uploadSentry("EP1973", "组合支付 balanceInfo is null");
            return;
        }

        JSONObject jsonObject = new JsonBuilder().build();
        if (PayData.balanceInfo != null) {
            LogicUtil.jsonPut(jsonObject, "balanceAmount", PayData.balanceInfo.amount);
        }
        if (PayData.walletBalanceInfo != null) {
            LogicUtil.jsonPut(jsonObject, "walletBalanceAmount", PayData.walletBalanceInfo.amount);
        }
        // payType is sent only for the preAuth type; other types leave the field out.
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(jsonObject, "payType", BaseData.payType);
        }

        String url;
        // A wallet-balance chooser asks the wallet endpoint. Every other chooser, including a
        // plain balance, uses the quick-pay endpoint.
        if (chooser instanceof HomeData.WalletBalanceInfo) {
            url = "get_wallet_combine_pay_method.htm";
        } else {
            url = "get_quickpay_pay_method.htm";
        }

        HttpClient.startRequest(url, jsonObject, true, cashier, new NetCallback<HomeData>() {

            @Override
            public void success(final FragmentActivity cashier, HomeData monitor) {
                // A null body, or any failed check below, returns without touching PayData.
                if (monitor == null) {
                    return;
                }
                if (chooser instanceof BalanceInfo) {
                    //余额支付时cardInfos不能为空
                    if (monitor.cardInfos == null || monitor.cardInfos.size() == 0) {
                        ExceptionUtil.uploadSentry("EP1971", "余额组合支付 cardInfos is null");
                        return;
                    }
                }
                // For a wallet chooser, either returned cards or an already known account balance
                // is enough. That balance is PayData.balanceInfo from before the request, not the
                // one in this reply.
                if (chooser instanceof HomeData.WalletBalanceInfo) {
                    //cardInfos和balanceInfo不能同时为空
                    if ((monitor.cardInfos == null || monitor.cardInfos.size() == 0) && PayData.balanceInfo == null) {
                        ExceptionUtil.uploadSentry("EP1979", "钱包组合支付 cardInfos is null");
                        return;
                    }
                }

                // PayData is written only after every check has passed, so a rejected reply leaves
                // the earlier combination intact.
                PayData.combineCardInfos = monitor.cardInfos;
                //有余额信息时使用余额，否则使用第一张卡
                if (monitor.balanceInfo != null) {
                    PayData.combineBalanceInfo = monitor.balanceInfo;
                    PayData.combineQuickPayId = null;
                } else {
                    // Without a returned balance, a non-empty card list is required to pick the
                    // first card.
                    if (PayData.combineCardInfos == null || PayData.combineCardInfos.size() == 0) {
                        return;
                    }
                    PayData.combineBalanceInfo = null;
                    // Exactly one partner is kept: setting the balance clears the quick-pay id,
                    // and the reverse. A null combineQuickPayId later makes a wallet request
                    // choose balance as the partner.
                    PayData.combineQuickPayId = PayData.combineCardInfos.get(0).getBankQuickPayId();
                }
                //设置nowPayChooser
                PayData.nowPayChooser = chooser;

                updatePayBalanceCombineFragment(cashier, updateAction);
            }
        });
    }


    /**
     * 更新组合支付时的付款信息
     *
     * @param cashier      收银台activity实例
     * @param updateAction 不为空时在更新完成后执行，否则按当前支付方式进入验证
     */
    public static void updatePayBalanceCombineFragment(FragmentActivity cashier, Runnable updateAction) {
        // This guard requires balanceInfo itself, unlike the first method, where walletBalanceInfo
        // alone passes.
        if (PayData.balanceInfo == null) {
            ExceptionUtil.uploadSentry("EP1974", "组合支付 balanceInfo is null");
            return;
        }
        new EpayBalanceCombineAmountBiz().execute(cashier, PayData.combineQuickPayId, new NetCallback<GetPayAmount>() {

            @Override
            public void success(FragmentActivity cashier, GetPayAmount monitor) {
                monitor.initAmountData();
                // The amount is stored globally before either continuation runs, so updateAction
                // and the verify step can read it.
                PayData.combineGetPayAmount = monitor.amount;

                if (updateAction != null) {
                    updateAction.run();
                } else {
                    // Without an action, only a PayingActivity host continues. Any other host gets
                    // a report and nothing more happens.
                    if (cashier instanceof PayingActivity) {
                        ((PayingActivity) cashier).gotoCurrentPayByQueryVerifyItem();
                    } else {
                        ExceptionUtil.uploadSentry("EP1981", "当前页面类型不符合预期");
                    }
                }
            }

        });
    }

}
