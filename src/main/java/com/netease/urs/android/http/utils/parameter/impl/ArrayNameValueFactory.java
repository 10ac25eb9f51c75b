/*
 * Renders an array field as repeated name[] pairs, one per element, using each element's toString.
 * For example, int[]{3, 5} rendered as ids gives ids[]=3 and ids[]=5.
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 渲染数组对象为{@link NameValuePair}实现
 */
public class ArrayNameValueFactory implements NameValueFactory {
    @Override
    public void appendNameValuePair(Field field, String renderName, Object value, List<NameValuePair> nameValuePairs) {
        // A null array still produces a single name[] pair with an empty value, whereas an empty
        // array produces no pairs at all.
        if (value == null) {
            nameValuePairs.add(ParameterUtils.getNameValueCreator().create(renderName + "[]", ""));
        } else {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                // Array.get boxes primitive elements, so int and other primitive arrays are
                // handled by the same loop.
                nameValuePairs.add(ParameterUtils.getNameValueCreator().create(renderName + "[]", Array.get(value, i).toString()));
            }
        }
    }

    @Override
    public boolean isMyJob(Field field, Class<?> fieldType) {
        return fieldType.isArray();
    }
}
