/*
 * Reports the user's chosen pay method and bank to the data_collect.htm endpoint. execute takes
 * the base request from prepareParams, which tags it with the SELECT_PAYMETHOD event, nests both
 * values under monitorData, and sends it through HttpClient.
 */
package com.netease.epay.sdk.universalpay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class TrackEventBiz {

    public void execute(FragmentActivity activity, String payMethod, String bankId) {
        JSONObject sendRequest = prepareParams();
        JSONObject monitorData = new JSONObject();
        LogicUtil.jsonPut(monitorData, "payMethod", payMethod);
        LogicUtil.jsonPut(monitorData, "bankId", bankId);
        LogicUtil.jsonPut(sendRequest, "monitorData", monitorData);
        HttpClient.startRequest("data_collect.htm", sendRequest, false, activity, null, false);
    }

    /**
     * Protected so subclasses can change the base payload; execute adds monitorData on top of
     * whatever this returns.
     */
    protected JSONObject prepareParams() {
        JSONObject sendRequest = new JsonBuilder().build();
        LogicUtil.jsonPut(sendRequest, "event", "SELECT_PAYMETHOD");
        return sendRequest;
    }

}
