/*
 * Parses an authorization-request message into type and permissionOpenWarming text. Each missing
 * key becomes an empty string.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/**
 * <p>
 * 申请授权信息bean
 */

public class ApplyAuthMsg extends BaseMsg {

    public String type;
    public String permissionOpenWarming;

    public ApplyAuthMsg(JSONObject msg) {
        super(msg);

        type = msg.optString("type");
        permissionOpenWarming = msg.optString("permissionOpenWarming");
    }
}
