package com.netease.epay.sdk.base.api;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

/**
 * Reports an error the SDK met on the device (e.g. signing the pay request failed) to the pay
 * server's data collection ("data_collect.htm"), as an event of its own type with the error's code
 * and message.
 */
public class ErrorMsgReportBiz {
    private final String event;
    private final String errorCode;
    private final String errorMsg;

    public ErrorMsgReportBiz(String event, String errorCode, String errorMsg) {
        this.event = event;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public void execute() {
        JSONObject body = new JsonBuilder().build();
        LogicUtil.jsonPut(body, "event", event);
        JSONObject monitorData = new JSONObject();
        LogicUtil.jsonPut(monitorData, "errorCode", errorCode);
        LogicUtil.jsonPut(monitorData, "errorMsg", errorMsg);
        LogicUtil.jsonPut(body, "monitorData", monitorData);
        HttpClient.startRequest("data_collect.htm", body, false, null, null, false);
    }
}
