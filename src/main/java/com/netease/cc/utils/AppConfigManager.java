package com.netease.cc.utils;

import com.netease.ccgroomsdk.config.AppConfig;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Keeps the online "app_config" values: each key is stored in the app config table, then a
 * ConfigUpdateEvent tells listeners (log settings, feature switches) to re-read them.
 */
public class AppConfigManager {
    public static class ConfigUpdateEvent {
        public final JSONObject config;

        public ConfigUpdateEvent(JSONObject config) {
            this.config = config;
        }
    }

    private static final AppConfigManager instance = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * Returns false for a null config or when a value could not be stored; the event is only
     * posted when every value was stored.
     */
    public boolean parseConfig(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONObject data = json.optJSONObject("data") != null ? json.optJSONObject("data") : json;
        boolean allStored = true;
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            allStored &= AppConfig.setDbValue(key, data.optString(key));
        }
        if (allStored) {
            EventBusUtil.post(new ConfigUpdateEvent(data));
        }
        return allStored;
    }
}
