/*
 * Reads the loading timeout.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class ShowLoadingMsg extends BaseMsg {
    public long timeout;

    public ShowLoadingMsg(JSONObject msg) {
        super(msg);
        // Defaults to 60000 when absent. The value is read as an int and then widened to long.
        this.timeout = msg.optInt("timeout", 60000);
    }
}
