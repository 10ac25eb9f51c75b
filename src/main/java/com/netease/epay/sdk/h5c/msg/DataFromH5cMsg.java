/*
 * Carries the dataFromH5c string as sent, or an empty string when the key is missing.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class DataFromH5cMsg extends BaseMsg {

    public String dataFromH5c;

    public DataFromH5cMsg(JSONObject msg) {
        super(msg);

        dataFromH5c = msg.optString("dataFromH5c");
    }
}
