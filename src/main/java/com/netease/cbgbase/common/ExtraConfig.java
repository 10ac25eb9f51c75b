package com.netease.cbgbase.common;

import org.json.JSONObject;

/**
 * Free-form extra settings sent along with an item (an advertise, user data ...): typed reads of
 * its JSON, with false / 0 / "" for a missing key.
 */
public class ExtraConfig {
    private final JSONObject mJson;

    public ExtraConfig() {
        this(null);
    }

    public ExtraConfig(JSONObject json) {
        mJson = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return mJson;
    }

    public boolean has(String key) {
        return mJson.has(key);
    }

    public boolean getBoolean(String key) {
        return mJson.optBoolean(key);
    }

    public int getInt(String key) {
        return mJson.optInt(key);
    }

    public String getString(String key) {
        return mJson.optString(key);
    }

    /** The number under key; 0 when absent or not a number. */
    public double getDouble(String key) {
        return mJson.optDouble(key, 0);
    }

    /** The number under key; 0 when absent or not a number. */
    public double optDouble(String key) {
        return getDouble(key);
    }

    /** The int under key; fallback when absent or not a number. */
    public int optInt(String key, int fallback) {
        return mJson.optInt(key, fallback);
    }

    public String optString(String key, String fallback) {
        return mJson.optString(key, fallback);
    }

    /** The string under key; "" when absent. */
    public String optString(String key) {
        return mJson.optString(key);
    }

    /** The boolean under key; false when absent. */
    public boolean optBoolean(String key) {
        return mJson.optBoolean(key);
    }
}
