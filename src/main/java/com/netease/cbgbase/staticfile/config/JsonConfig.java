package com.netease.cbgbase.staticfile.config;

import org.json.JSONObject;

/** A JSON object value of a config (null for a missing key). */
public class JsonConfig extends ConfigItem {

    public JsonConfig(String key, StaticFileConfig config) {
        super(key, config);
    }

    public JSONObject value() {
        return json().optJSONObject(key);
    }

    public JSONObject getValue() {
        return value();
    }
}
