package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;

/** A long value of a config, with a default for a missing key. */
public class LongConfig extends ConfigItem {
    private final long defValue;

    public LongConfig(String key, StaticFileConfig config) {
        this(key, config, 0L);
    }

    public LongConfig(String key, StaticFileConfig config, long defValue) {
        super(key, config);
        this.defValue = defValue;
    }

    public LongConfig(String key, ExtraConfig extraConfig, long defValue) {
        super(key, extraConfig);
        this.defValue = defValue;
    }

    public long value() {
        return json().optLong(key, defValue);
    }

    public long getValue() {
        return value();
    }

    public long get() {
        return value();
    }
}
