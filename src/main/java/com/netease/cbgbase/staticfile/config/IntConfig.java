package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;

/** A int value of a config, with a default for a missing key. */
public class IntConfig extends ConfigItem {
    private final int defValue;

    public IntConfig(String key, StaticFileConfig config) {
        this(key, config, 0);
    }

    public IntConfig(String key, StaticFileConfig config, int defValue) {
        super(key, config);
        this.defValue = defValue;
    }

    public IntConfig(String key, ExtraConfig extraConfig, int defValue) {
        super(key, extraConfig);
        this.defValue = defValue;
    }

    public int value() {
        return json().optInt(key, defValue);
    }

    public int getValue() {
        return value();
    }

    public int get() {
        return value();
    }
}
