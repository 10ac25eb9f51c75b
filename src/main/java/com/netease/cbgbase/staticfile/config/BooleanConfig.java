package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;

/** A boolean value of a config, with a default for a missing key. */
public class BooleanConfig extends ConfigItem {
    private final boolean defValue;

    public BooleanConfig(String key, StaticFileConfig config) {
        this(key, config, false);
    }

    public BooleanConfig(String key, StaticFileConfig config, boolean defValue) {
        super(key, config);
        this.defValue = defValue;
    }

    public BooleanConfig(String key, ExtraConfig extraConfig, boolean defValue) {
        super(key, extraConfig);
        this.defValue = defValue;
    }

    public boolean value() {
        return json().optBoolean(key, defValue);
    }

    public boolean getValue() {
        return value();
    }

    public boolean get() {
        return value();
    }

    public boolean getBoolean() {
        return value();
    }

    public boolean isTrue() {
        return value();
    }

    public boolean isEnabled() {
        return value();
    }

    public boolean isOn() {
        return value();
    }

    public boolean isOpen() {
        return value();
    }

    public boolean isClosed() {
        return !value();
    }
}
