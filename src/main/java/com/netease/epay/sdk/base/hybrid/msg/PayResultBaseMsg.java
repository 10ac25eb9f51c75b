package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/** An H5 pay page's result: its code (0 paid) and message. */
public class PayResultBaseMsg extends BaseMsg {
    public int code;
    public String message;
    public String quickPayId;

    public PayResultBaseMsg(JSONObject json) {
        super(json);
        if (json != null) {
            code = json.optInt("code", -1);
            message = json.optString("message");
            quickPayId = json.optString("quickPayId");
        }
    }

    public boolean isPaySuccess() {
        return code == 0;
    }
}
