package com.netease.epay.sdk.model;

import android.text.TextUtils;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * The common body of every request to the pay server: platform, session and device data of the
 * running business, plus the business type when asked for.
 */
public class JsonBuilder {
    private boolean withBizType;
    private boolean withSession = true;
    private String bizType;
    private CustomerDataBus bus;

    /** Builds from this bus instead of the running business's one. */
    public JsonBuilder bus(CustomerDataBus bus) {
        this.bus = bus;
        return this;
    }

    public JsonBuilder addBizType() {
        withBizType = true;
        return this;
    }

    public JsonBuilder setBizType(String bizType) {
        this.withBizType = true;
        this.bizType = bizType;
        return this;
    }

    /** For requests made before a session exists (e.g. registering the device). */
    public JsonBuilder addNoSession() {
        withSession = false;
        return this;
    }

    public JSONObject build() {
        return build(new JSONObject());
    }

    /** Adds the common fields to {@code json} (keeping the caller's own values) and returns it. */
    public JSONObject build(JSONObject json) {
        JSONObject out = json == null ? new JSONObject() : json;
        CustomerDataBus bus = this.bus != null ? this.bus : ControllerRouter.getTopBus();
        putIfAbsent(out, "platformId", bus.orderPlatformId);
        putIfAbsent(out, "appPlatformId", bus.appPlatformId);
        putIfAbsent(out, "platformSign", bus.platformSign);
        putIfAbsent(out, "platformSignExpireTime", bus.platformSignExpireTime);
        putIfAbsent(out, "timeStamp", bus.timeStamp);
        if (withSession) {
            putIfAbsent(out, "sessionId", bus.sessionId);
        }
        if (withBizType) {
            String type = bizType != null ? bizType : (CoreData.biz == null ? null : CoreData.biz.getEpayNetReqVal(false));
            putIfAbsent(out, "bizType", type);
        }
        JSONObject deviceInfo = new JSONObject();
        LogicUtil.jsonPut(deviceInfo, "deviceUUID", BaseData.deviceId);
        LogicUtil.jsonPut(deviceInfo, "appId", BaseData.appId);
        LogicUtil.jsonPut(deviceInfo, "appVersion", BaseData.appVersionFromSelf);
        LogicUtil.jsonPut(deviceInfo, "networkType", BaseData.networkType);
        if (!out.has("deviceInfo")) {
            LogicUtil.jsonPut(out, "deviceInfo", deviceInfo);
        }
        if (BaseData.riskInfo != null && !out.has("riskInfo")) {
            LogicUtil.jsonPut(out, "riskInfo", BaseData.riskInfo);
        }
        return out;
    }

    private static void putIfAbsent(JSONObject json, String key, String value) {
        if (!TextUtils.isEmpty(value) && !json.has(key)) {
            LogicUtil.jsonPut(json, key, value);
        }
    }
}
