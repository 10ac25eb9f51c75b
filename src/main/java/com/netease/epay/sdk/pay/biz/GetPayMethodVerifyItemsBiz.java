/*
 * Asks the server which verification items the chosen pay method needs. prepareParams builds the
 * body from the combine-pay flags in PayData first, then from the chooser's concrete type. It adds
 * payType for preAuth and password-free info through PayController. execute posts the result to
 * get_pay_method_verify_items.htm.
 */
package com.netease.epay.sdk.pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;

import org.json.JSONObject;

public class GetPayMethodVerifyItemsBiz {

    protected JSONObject prepareParams(IPayChooser payChooser) {
        JSONObject param = new JsonBuilder().build();
        // Combine-pay selections take priority over payChooser's own type, so a Card chooser under
        // balance combine pay is sent as balanceCombinePay.
        if (PayData.selectWalletBalanceCombinePay()) {
            PayData.jsonPutWalletBalanceCombinePayMethod(param);
        } else if (PayData.selectBalanceCombinePay()) {
            LogicUtil.jsonPut(param, "payMethod", "balanceCombinePay");
            LogicUtil.jsonPut(param, "quickPayId", PayData.combineQuickPayId);
            // Reads the balance amount from PayData.nowPayChooser rather than from payChooser, and
            // assumes it is a BalanceInfo whenever balance combine pay is selected.
            LogicUtil.jsonPut(param, "balanceAmount", ((BalanceInfo) PayData.nowPayChooser).amount);
        } else if (payChooser instanceof Card) {
            LogicUtil.jsonPut(param, "paymethod", "quickpay");
            LogicUtil.jsonPut(param, "quickPayId", ((Card) payChooser).getBankQuickPayId());
        } else if (payChooser instanceof BalanceInfo) {
            LogicUtil.jsonPut(param, "paymethod", "balance");
        } else if (payChooser instanceof HomeData.WalletBalanceInfo) {
            LogicUtil.jsonPut(param, "paymethod", "walletBalance");
        } else if (payChooser instanceof HomeData.PasswdFreePayInfo) {
            LogicUtil.jsonPut(param, "paymethod", "passwdFreePay");
        } else {
            // Any other chooser type, including null, is reported and sent with payMethod none
            // instead of failing.
            ExceptionUtil.uploadSentry("EP1984", "当前支付方式无验证项");
            LogicUtil.jsonPut(param, "payMethod", "none");
        }
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(param, "payType", BaseData.payType);
        }
        PayController.addPasswordFreePayInfo(param);
        return param;
    }

    public void execute(FragmentActivity activity, IPayChooser payChooser, NetCallback callback) {
        HttpClient.startRequest("get_pay_method_verify_items.htm", prepareParams(payChooser), false, activity, callback);
    }
}
