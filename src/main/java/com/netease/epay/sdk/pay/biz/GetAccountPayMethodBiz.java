/*
 * Requests the simplified pay-method list for a bound account, with the account id, the original
 * order id from the bus, device fingerprint support, and payType only for preAuth payments.
 */
package com.netease.epay.sdk.pay.biz;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.BindAccount;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class GetAccountPayMethodBiz {

    public void execute(FragmentActivity activity, BindAccount account, NetCallback callback) {
        // account must be non-null; with an empty toBindAccount nothing is sent and the callback
        // is never invoked.
        if (TextUtils.isEmpty(account.toBindAccount)) return;

        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "currentAccountId", account.toBindAccount);
        LogicUtil.jsonPut(json, "orderId", BaseData.getBus().originOrderId);
        LogicUtil.jsonPut(json, "localFingerPrintUsable", LogicUtil.isSupportFingerPrint(activity));
        if ("preAuth".equals(BaseData.payType)) {
            LogicUtil.jsonPut(json, "payType", BaseData.payType);
        }

        HttpClient.startRequest("get_simplified_pay_method.htm", json, false, activity, callback);
    }
}
