package com.netease.cbg.config;

import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.staticfile.config.ConfigItem;
import com.netease.cbgbase.staticfile.config.StaticFileConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** One advertise a config holds under a key (an entry a page shows only while one is configured). */
public class AdvertiseConfigItem extends ConfigItem {

    public AdvertiseConfigItem(String key, StaticFileConfig config) {
        super(key, config);
    }

    /** The advertise, or null when the key is missing or its advertise is out of version or time. */
    public Advertise getValue() {
        JSONObject json = json().optJSONObject(key);
        if (json == null) {
            return null;
        }
        try {
            return Advertise.parseSupported(json, key);
        } catch (JSONException e) {
            return null;
        }
    }
}
