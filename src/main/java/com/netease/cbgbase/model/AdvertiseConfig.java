package com.netease.cbgbase.model;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * One advertisement as the product config describes it: the picture, how long it shows, how
 * often a day, what a click does, and free-form extras (e.g. "ad_can_skip").
 */
public class AdvertiseConfig {
    public String id;
    public String imageUrl;
    public int durationMillis;
    public int maxDailyShows;
    public String action;
    public Bundle extras = new Bundle();

    /** Reads an advertisement from its config object; null for a missing object. */
    public static AdvertiseConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdvertiseConfig config = new AdvertiseConfig();
        config.id = json.optString("id");
        config.imageUrl = json.optString("image_url");
        config.durationMillis = json.optInt("duration", 3000);
        config.maxDailyShows = json.optInt("max_daily_shows", 1);
        config.action = json.optString("action", "donothing");
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            java.util.Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = extras.opt(key);
                if (value instanceof Boolean) {
                    config.extras.putBoolean(key, (Boolean) value);
                } else if (value instanceof Number) {
                    config.extras.putInt(key, ((Number) value).intValue());
                } else if (value != null) {
                    config.extras.putString(key, String.valueOf(value));
                }
            }
        }
        return config;
    }
}
