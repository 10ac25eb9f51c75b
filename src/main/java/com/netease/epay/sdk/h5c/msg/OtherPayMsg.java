/*
 * Reads a pay token and a callback name.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OtherPayMsg extends BaseMsg {

    public String payToken;
    public String callback;


    public OtherPayMsg(JSONObject msg) {
        super(msg);

        // The token comes from the tn key, not from a payToken key.
        payToken = msg.optString("tn");
        callback = msg.optString("callback");
    }
}
