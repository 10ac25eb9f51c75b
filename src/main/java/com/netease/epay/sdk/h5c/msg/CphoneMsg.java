/*
 * Parses payMethod, quickPayId and businessId from the message. A missing key leaves an empty
 * string rather than null, so callers must test for emptiness, not null.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class CphoneMsg extends BaseMsg {

    public String payMethod;
    public String quickPayId;
    public String businessId;

    public CphoneMsg(JSONObject msg) {
        super(msg);

        payMethod = msg.optString("payMethod");
        quickPayId = msg.optString("quickPayId");
        businessId = msg.optString("businessId");
    }

}
