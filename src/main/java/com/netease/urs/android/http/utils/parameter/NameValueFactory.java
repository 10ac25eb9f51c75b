package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Renders one field of a parameter object into name/value pairs.
 */
public interface NameValueFactory {

    void appendNameValuePair(Field field, String renderName, Object value, List<NameValuePair> nameValuePairs);

    boolean isMyJob(Field field, Class<?> fieldType);
}
