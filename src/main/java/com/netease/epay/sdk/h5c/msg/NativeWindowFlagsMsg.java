/*
 * Reads forbidScreenCapture as text, empty when absent.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class NativeWindowFlagsMsg extends BaseMsg {
    public String forbidScreenCapture;

    public NativeWindowFlagsMsg(JSONObject msg) {
        // msg is not passed on, so BaseMsg's no-argument constructor runs implicitly.
        this.forbidScreenCapture = msg.optString("forbidScreenCapture", "");
    }
}
