package com.netease.epay.sdk.base_pay.biz;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Reports a step of the cashier to the pay server ("data_collect.htm"): which pay method or verify
 * item the user chose. Subclasses name their event in prepareParams.
 */
public class TrackEventBiz {

    /** The user chose this pay method / verify item. */
    public void execute(FragmentActivity activity, String payMethod) {
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", payMethod);
        startRequest(activity, extraInfo);
    }

    /** The user went on to bind a new card from this scene. */
    public void enterBindCard(FragmentActivity activity, String scene) {
        JSONObject extraInfo = new JSONObject();
        LogicUtil.jsonPut(extraInfo, "payMethod", "newCard");
        LogicUtil.jsonPut(extraInfo, "scene", scene);
        startRequest(activity, extraInfo);
    }

    protected void startRequest(FragmentActivity activity, JSONObject extraInfo) {
        JSONObject body = prepareParams();
        LogicUtil.jsonPut(body, "monitorData", extraInfo);
        HttpClient.startRequest("data_collect.htm", body, false, activity, null, false);
    }

    protected JSONObject prepareParams() {
        JSONObject body = new JsonBuilder().build();
        LogicUtil.jsonPut(body, "event", "SELECT_PAYMETHOD");
        return body;
    }
}
