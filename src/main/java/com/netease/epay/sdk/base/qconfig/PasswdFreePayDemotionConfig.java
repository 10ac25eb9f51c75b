package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

/**
 * The remote switch that sends the native password-free-pay open page to its H5C page; without a
 * parsed config the native page stays in use.
 */
public class PasswdFreePayDemotionConfig implements IConfigFromJson {

    private JSONObject json;

    public static PasswdFreePayDemotionConfig query() {
        PasswdFreePayDemotionConfig config = new PasswdFreePayDemotionConfig();
        ConfigQuery.getInstance().queryCfg("NEP_PasswdFreePay_Demotion_Config", config);
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {
        this.json = json;
        return this;
    }

    public boolean openDemotion() {
        return json != null && json.optBoolean("openDemotion");
    }

    public String getOpenDemotionTips() {
        return json == null ? null : json.optString("openDemotionTips");
    }
}
