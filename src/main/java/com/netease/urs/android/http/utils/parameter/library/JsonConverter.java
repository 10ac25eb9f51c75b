/*
 * Contract for turning any value into its JSON string form.
 */
package com.netease.urs.android.http.utils.parameter.library;

/**
 * JSON字符转换器
 */
public interface JsonConverter {
    String toJson(Object value);
}
