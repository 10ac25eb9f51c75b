/*
 * Holds an error report from the hybrid page, with its errorMessage and version text. Both are
 * fixed after construction.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class HybridSentryMsg extends BaseMsg {
    public final String version;
    public final String errorMessage;

    public HybridSentryMsg(JSONObject msg) {
        super(msg);
        this.errorMessage = msg.optString("errorMessage");
        this.version = msg.optString("version");
    }
}
