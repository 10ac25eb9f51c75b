package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/** canIUse: the bridge command (feature) the page asks about; null when the page sent none. */
public class CanIUseMsg extends BaseMsg {
    public String feature;

    public CanIUseMsg(JSONObject msg) {
        super(msg);
        feature = msg == null || !msg.has("feature") ? null : msg.optString("feature");
    }
}
