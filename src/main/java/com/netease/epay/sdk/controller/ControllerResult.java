package com.netease.epay.sdk.controller;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;

import org.json.JSONObject;

/**
 * What a controller hands back to the flow that routed to it: code, message, extra params and the
 * activity to continue in.
 */
public class ControllerResult {
    public String code;
    public String msg;
    public JSONObject otherParams;
    public FragmentActivity activity;
    public Object obj;
    public boolean isSuccess;

    public ControllerResult(String code, String msg) {
        this(code, msg, null, null);
    }

    public ControllerResult(String code, String msg, JSONObject otherParams, FragmentActivity activity) {
        this.code = code;
        this.msg = msg;
        this.otherParams = otherParams;
        this.activity = activity;
        this.isSuccess = TextUtils.equals("000000", code);
    }

    public ControllerResult(BaseEvent event) {
        this(event.code, event.msg, event.obj instanceof JSONObject ? (JSONObject) event.obj : null, event.activity);
        this.obj = event.obj;
    }

    public void put(String key, Object value) {
        if (otherParams == null) {
            otherParams = new JSONObject();
        }
        try {
            otherParams.put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return code + "&" + msg;
    }
}
