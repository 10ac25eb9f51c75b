package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.Compress;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

/**
 * A request body sent as JSON (application/json) instead of form pairs.
 */
public class JsonEntity {

    private final Object value;
    private Compress compress;

    public JsonEntity(Object value) {
        this.value = value;
    }

    public String toJson() {
        if (value instanceof String) {
            return (String) value;
        }
        return ParameterUtils.getJsonConverter() == null ? String.valueOf(value)
                : ParameterUtils.getJsonConverter().toJson(value);
    }

    public JsonEntity enableCompress(Compress compress) {
        this.compress = compress;
        return this;
    }

    public Compress getCompress() {
        return compress;
    }

    public String getContentType() {
        return "application/json; charset=utf-8";
    }
}
