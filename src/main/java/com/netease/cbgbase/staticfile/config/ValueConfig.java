package com.netease.cbgbase.staticfile.config;

/** A value of any JSON type (null for a missing key). */
public class ValueConfig extends ConfigItem {

    public ValueConfig(String key, StaticFileConfig config) {
        super(key, config);
    }

    public Object value() {
        return has() ? json().opt(key) : null;
    }

    public Object getValue() {
        return value();
    }
}
