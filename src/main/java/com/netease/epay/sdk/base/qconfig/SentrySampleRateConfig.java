/*
 * Holds three Sentry sample rates from remote config, each 1.0 until set. query builds a new
 * instance on every call and hands it to queryCfg. json overwrites the rates, and the getters read
 * them back.
 */
package com.netease.epay.sdk.base.qconfig;

import org.json.JSONObject;

public class SentrySampleRateConfig implements IConfigFromJson {
    private double eventSampleRate = 1.0;
    private double memorySampleRate = 1.0;
    private double launchPerfSampleRate = 1.0;

    // 从远端加载配置
    public static SentrySampleRateConfig query(){
        SentrySampleRateConfig sentrySampleRateConfig = new SentrySampleRateConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Sentry_Sample_Rate_Config", sentrySampleRateConfig);
        return sentrySampleRateConfig;
    }

    @Override
    public IConfigFromJson json(JSONObject jsonObject) {
        if(jsonObject != null){
            // optDouble falls back to 1.0 for a missing or non-numeric key, so a partial config
            // changes only the rates it names.
            eventSampleRate = jsonObject.optDouble("eventSampleRate", 1.0);
            memorySampleRate = jsonObject.optDouble("memorySampleRate", 1.0);
            launchPerfSampleRate = jsonObject.optDouble("launchPerfSampleRate", 1.0);
        }
        return this;
    }

    public double getEventSampleRate() {
        return eventSampleRate;
    }

    public double getLaunchPerfSampleRate() {
        return launchPerfSampleRate;
    }

    public double getMemorySampleRate() {
        return memorySampleRate;
    }
}
