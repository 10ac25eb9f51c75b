/*
 * Holds a URL to open and a callback name. validate requires only a non-empty openURL, and
 * callback may be empty.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OpenH5CSchemeMsg extends BaseMsg {
    public String openURL;
    public String callback;

    public OpenH5CSchemeMsg(JSONObject msg) {
        super(msg);

        this.openURL = msg.optString("openURL");
        this.callback = msg.optString("callback");
    }

    public boolean validate() {
        return !TextUtils.isEmpty(openURL);
    }
}
