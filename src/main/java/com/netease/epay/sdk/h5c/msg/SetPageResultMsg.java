/*
 * Carries the page result data string.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetPageResultMsg extends BaseMsg {
    private final String data;

    public SetPageResultMsg(JSONObject msg) {
        // msg is not handed to BaseMsg; its no-argument constructor runs implicitly.
        data = msg.optString("data");
    }

    public String getData() {
        return data;
    }
}
