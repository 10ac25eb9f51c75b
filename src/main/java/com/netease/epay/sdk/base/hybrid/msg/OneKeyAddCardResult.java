package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/** The result a bank's one-key add-card page reports: success, the new card's id or the error. */
public class OneKeyAddCardResult extends BaseMsg {
    public boolean isSuccess;
    public String quickPayId;
    public String retCode;
    public String errorDesc;

    public OneKeyAddCardResult(JSONObject json) {
        super(json);
        if (json != null) {
            isSuccess = json.optBoolean("isSuccess");
            quickPayId = json.optString("quickPayId");
            retCode = json.optString("retCode");
            errorDesc = json.optString("errorDesc");
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
