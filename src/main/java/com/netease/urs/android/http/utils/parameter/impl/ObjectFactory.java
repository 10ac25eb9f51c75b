/*
 * Default renderer that adds exactly one pair under the plain render name, with no [] suffix,
 * holding the value's toString or an empty string for null.
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 渲染对象为{@link NameValuePair}缺省实现
 */
public class ObjectFactory implements NameValueFactory {
    @Override
    public void appendNameValuePair(Field field, String renderName, Object value, List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(ParameterUtils.getNameValueCreator().create(renderName, value == null ? "" : value.toString()));
    }

    @Override
    public boolean isMyJob(Field field, Class<?> fieldType) {
        // Accepts every field and every type.
        return true;
    }
}
