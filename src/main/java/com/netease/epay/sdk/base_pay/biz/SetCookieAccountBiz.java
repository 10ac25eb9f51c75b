/*
 * Posts the original order id to set_cookie_account.htm. prepareParams reads originOrderId from
 * BaseData.getBus(), and execute sends that body through HttpClient so the caller's NetCallback
 * receives the outcome.
 */
package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class SetCookieAccountBiz {

    private JSONObject prepareParams() {
        JSONObject postBody = new JsonBuilder().build();
        // The id is read from the shared bus each time execute runs, not when this object is
        // created.
        LogicUtil.jsonPut(postBody, "orderId", BaseData.getBus().originOrderId);
        return postBody;
    }

    public void execute(FragmentActivity activity, NetCallback callback) {
        HttpClient.startRequest("set_cookie_account.htm", this.prepareParams(), false, activity, callback);
    }
}
