/*
 * Holds the server's rules for forcing phone binding, parsed from JSON. A missing "can_close"
 * reads as 0 through optInt, so isCanClose is false and closing counts as forbidden.
 */
package com.netease.ccgroomsdk.activity.bindphone.model;

import org.json.JSONObject;

/**
 * 是否强制绑定手机控制bean
 */
public class BindPhoneConfig {
    public int canClose;
    public int popWindow;
    public String tips;


    public BindPhoneConfig(int canClose, int popWindow, String tips) {
        this.canClose = canClose;
        this.popWindow = popWindow;
        this.tips = tips;
    }

    public boolean isCanClose() {
        return canClose == 1;
    }

    public static BindPhoneConfig parse(JSONObject json) {
        return new BindPhoneConfig(json.optInt("can_close"), json.optInt("pop_window"), json.optString("tips"));
    }
}
