package com.netease.cc.common.log.upload;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds query parameters to a log service url.
 */
public class LogUrlBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public LogUrlBuilder addParams(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public String build(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
