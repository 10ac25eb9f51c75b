/*
 * Reads window styling.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetWindowMsg extends BaseMsg {

    public String statusBarStyle;
    public String backgroundColor;

    public SetWindowMsg(JSONObject msg) {
        // Absent keys fall back to dark for the status bar style and to an empty background
        // colour. msg is not passed to BaseMsg.
        statusBarStyle = msg.optString("statusBarStyle", "dark");
        backgroundColor = msg.optString("backgroundColor", "");
    }
}
