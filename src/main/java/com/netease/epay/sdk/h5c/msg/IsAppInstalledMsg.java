/*
 * Carries one appIdOrScheme value. getAppId returns it unchanged, so the value may be a scheme
 * rather than an id.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class IsAppInstalledMsg extends BaseMsg {
    private final String appIdOrScheme;

    public IsAppInstalledMsg(JSONObject msg) {
        super(msg);
        this.appIdOrScheme = msg.optString("appIdOrScheme");
    }

    public String getAppId() {
        return appIdOrScheme;
    }
}
