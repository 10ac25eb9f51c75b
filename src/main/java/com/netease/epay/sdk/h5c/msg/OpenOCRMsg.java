/*
 * Reads only the callback name for an OCR request. An absent key yields an empty string.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/**
 * <p>
 * OCR信息Bean
 */

public class OpenOCRMsg extends BaseMsg {

    public String callback;

    public OpenOCRMsg(JSONObject msg) {
        super(msg);
        callback = msg.optString("callback");
    }
}
