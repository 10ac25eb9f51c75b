/*
 * Builds and sends the request for the payable amount of a combined payment. prepareParams reads
 * the shared PayData choice to decide which combination to describe, and execute posts it to
 * get_pay_amount.htm with the caller's callback.
 */
package com.netease.epay.sdk.pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;

import org.json.JSONObject;

public class EpayBalanceCombineAmountBiz {

    protected JSONObject prepareParams(String quickPayId) {
        JSONObject jsonObject = new JsonBuilder().build();
        // A wallet-balance chooser sends walletBalanceCombinePay. Its partner is quickpay when a
        // quick-pay id is given, else balance: an empty or null id gives balance, with the stored
        // combineBalanceInfo amount.
        if (PayData.nowPayChooser instanceof HomeData.WalletBalanceInfo) {
            LogicUtil.jsonPut(jsonObject, "paymethod", "walletBalanceCombinePay");
            String combinePayMethod = "balance";
            if (!TextUtils.isEmpty(quickPayId)) {
                combinePayMethod = "quickpay";
            }
            LogicUtil.jsonPut(jsonObject, "combinePayMethod", combinePayMethod);
            if (PayData.walletBalanceInfo != null) {
                LogicUtil.jsonPut(jsonObject, "walletBalanceAmount", PayData.walletBalanceInfo.amount);
            }
            BalanceInfo combineBalanceInfo = PayData.combineBalanceInfo;
            if (combineBalanceInfo != null) {
                LogicUtil.jsonPut(jsonObject, "balanceAmount", combineBalanceInfo.amount);
            }
        } else {
            // Every other chooser, including null, is sent as an account-balance combination using
            // the general balance amount.
            LogicUtil.jsonPut(jsonObject, "paymethod", "balanceCombinePay");
            if (PayData.balanceInfo != null) {
                LogicUtil.jsonPut(jsonObject, "balanceAmount", PayData.balanceInfo.amount);
            }
        }
        // cardId comes from the same argument in both branches.
        LogicUtil.jsonPut(jsonObject, "cardId", quickPayId);
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(jsonObject, "payType", BaseData.payType);
        }

        // The fields from PayController.addPasswordFreePayInfo go into the same object, after all
        // combination fields.
        PayController.addPasswordFreePayInfo(jsonObject);
        return jsonObject;
    }

    public void execute(FragmentActivity cashier, String quickPayId, NetCallback callback) {
        // prepareParams is protected, so a subclass can change the body while execute stays the
        // same.
        HttpClient.startRequest("get_pay_amount.htm", prepareParams(quickPayId), false, cashier, callback);
    }
}
