package com.netease.cc.utils;

/**
 * Builds a click-report line of key=value pairs in the order they were added, joined by ",,"
 * like the map form ClickEventUtil sends.
 */
public class ParamBuilder {

    private final StringBuilder builder = new StringBuilder();

    public ParamBuilder addParam(String key, Object value) {
        if (builder.length() > 0) {
            builder.append(",,");
        }
        builder.append(key).append('=').append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
