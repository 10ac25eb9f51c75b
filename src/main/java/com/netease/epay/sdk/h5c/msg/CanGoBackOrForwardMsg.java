/*
 * Reads the steps count for a history back/forward check. A missing or non-numeric value gives 0.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class CanGoBackOrForwardMsg extends BaseMsg {
    public int steps;

    public CanGoBackOrForwardMsg(JSONObject msg) {
        super(msg);
        steps = msg.optInt("steps");
    }
}
