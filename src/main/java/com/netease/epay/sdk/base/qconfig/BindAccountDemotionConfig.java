package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

/**
 * The remote switches of the account binding: whether a pay that finds the URS account unbound
 * stops with a tip (payDemotionTips), and whether a user without a URS account types the account
 * to bind instead of the real-name guide. Without a parsed config every switch is off.
 */
public class BindAccountDemotionConfig implements IConfigFromJson {

    private JSONObject json;

    public static BindAccountDemotionConfig query() {
        BindAccountDemotionConfig config = new BindAccountDemotionConfig();
        ConfigQuery.getInstance().queryCfg("NEP_BindAccount_Demotion_Config", config);
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {
        this.json = json;
        return this;
    }

    public boolean isPayDemotionTips() {
        return json != null && json.optBoolean("isPayDemotionTips");
    }

    public String getPayDemotionTips() {
        return json == null ? null : json.optString("payDemotionTips");
    }

    public boolean isNoUrsAccountDemotion() {
        return json != null && json.optBoolean("isNoUrsAccountDemotion");
    }
}
