package com.netease.cbgbase.staticfile.config;

import com.netease.cbgbase.common.ExtraConfig;

/** A double value of a config, with a default for a missing key. */
public class DoubleConfig extends ConfigItem {
    private final double defValue;

    public DoubleConfig(String key, StaticFileConfig config) {
        this(key, config, 0.0);
    }

    public DoubleConfig(String key, StaticFileConfig config, double defValue) {
        super(key, config);
        this.defValue = defValue;
    }

    public DoubleConfig(String key, ExtraConfig extraConfig, double defValue) {
        super(key, extraConfig);
        this.defValue = defValue;
    }

    public double value() {
        return json().optDouble(key, defValue);
    }

    public double getValue() {
        return value();
    }

    public double get() {
        return value();
    }
}
