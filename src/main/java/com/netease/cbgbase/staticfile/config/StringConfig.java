package com.netease.cbgbase.staticfile.config;

import android.text.TextUtils;

import com.netease.cbgbase.common.ExtraConfig;

/** A text value of a config ("" or the given default for a missing key). */
public class StringConfig extends ConfigItem {
    private final String defValue;

    public StringConfig(String key, StaticFileConfig config) {
        this(key, config, "");
    }

    public StringConfig(String key, StaticFileConfig config, String defValue) {
        super(key, config);
        this.defValue = defValue;
    }

    public StringConfig(String key, ExtraConfig extraConfig) {
        super(key, extraConfig);
        this.defValue = "";
    }

    public String value() {
        return has() ? json().optString(key, defValue) : defValue;
    }

    public String getValue() {
        return value();
    }

    public String get() {
        return value();
    }

    public String getString() {
        return value();
    }

    public String getText() {
        return value();
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(value());
    }
}
