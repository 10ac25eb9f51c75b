package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

/** Switches of "epaysdk_aos_configs_json". */
public class SdkDmConfigs implements IConfigFromJson {
    public boolean paramsKaolaSignature;
    public boolean devIdGrayOpen;

    @Override
    public IConfigFromJson json(JSONObject json) {
        paramsKaolaSignature = json.optBoolean("paramsKaolaSignature", paramsKaolaSignature);
        devIdGrayOpen = json.optBoolean("devIdGrayOpen", devIdGrayOpen);
        return this;
    }
}
