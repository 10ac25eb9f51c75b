package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;

import org.json.JSONObject;

/** One key of a config: of a StaticFileConfig file, or of an ExtraConfig's JSON. */
public abstract class ConfigItem {
    protected final String key;
    private final StaticFileConfig config;
    private final ExtraConfig extraConfig;

    protected ConfigItem(String key, StaticFileConfig config) {
        this.key = key;
        this.config = config;
        this.extraConfig = null;
    }

    protected ConfigItem(String key, ExtraConfig extraConfig) {
        this.key = key;
        this.config = null;
        this.extraConfig = extraConfig;
    }

    public String getKey() {
        return key;
    }

    /** The JSON the key is read from now (a reload of the file replaces it). */
    protected JSONObject json() {
        JSONObject json = config != null ? config.getConfigJson() : extraConfig.getJson();
        return json == null ? new JSONObject() : json;
    }

    /** Whether the config holds the key. */
    public boolean has() {
        return json().has(key) && !json().isNull(key);
    }
}
