package com.netease.cbgbase.net;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** Request bodies of HttpClient's requests. */
public class RequestBodies {

    /** A url-encoded form of the params (null values left out). */
    public static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }
}
