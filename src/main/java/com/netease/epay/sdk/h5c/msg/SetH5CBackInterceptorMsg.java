/*
 * Holds the URL for a back interceptor. validate passes only when that URL is non-empty.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetH5CBackInterceptorMsg extends BaseMsg {
    public String url;

    public SetH5CBackInterceptorMsg(JSONObject msg) {
        super(msg);
        url = msg.optString("url");
    }

    public boolean validate() {
        return !TextUtils.isEmpty(url);
    }
}
