/*
 * Asks the server for the amount to pay with a chosen payment option. execute builds the body from
 * the IPayChooser and posts it to get_pay_amount.htm through HttpClient, and the caller's
 * NetCallback receives the result. The body names the pay method by the chooser's runtime type and
 * adds payType only for preAuth.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class EpayAmountBiz {

    protected JSONObject prepareParams(IPayChooser payChooser) {

        JSONObject postBody = new JsonBuilder().build();

        // The type checks run in order and the first match wins. Example: a Card gives paymethod
        // quickpay plus its bank quick-pay id as cardId.
        if (payChooser instanceof Card) {
            LogicUtil.jsonPut(postBody, "paymethod", "quickpay");
            LogicUtil.jsonPut(postBody, "cardId", ((Card) payChooser).getBankQuickPayId());
        } else if (payChooser instanceof HomeData.WalletBalanceInfo) {
            LogicUtil.jsonPut(postBody, "paymethod", "walletBalance");
        } else if (payChooser instanceof BalanceInfo) {
            LogicUtil.jsonPut(postBody, "paymethod", "balance");
        } else if (payChooser instanceof HomeData.PasswdFreePayInfo) {
            LogicUtil.jsonPut(postBody, "paymethod", "passwdFreePay");
        }else {
            LogicUtil.jsonPut(postBody, "paymethod", "quickpay");
        }

        // Reads the shared static BaseData.payType. Putting the constant first in equals means a
        // null payType gives false instead of throwing.
        if("preAuth".equals(BaseData.payType)){
            LogicUtil.jsonPut(postBody, "payType", BaseData.payType);
        }

        return postBody;
    }

    public void execute(FragmentActivity fragmentActivity, IPayChooser payChooser, NetCallback netCallback) {
        HttpClient.startRequest("get_pay_amount.htm", this.prepareParams(payChooser), false, fragmentActivity, netCallback);
    }
}
