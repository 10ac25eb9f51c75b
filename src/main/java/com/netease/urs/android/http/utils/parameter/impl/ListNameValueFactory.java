/*
 * Renders a collection field as one name[] pair per element, in the collection's own iteration
 * order, using each element's toString.
 */
package com.netease.urs.android.http.utils.parameter.impl;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.NameValueFactory;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

/**
 * 渲染集合对象为{@link NameValuePair}实现
 */
public class ListNameValueFactory implements NameValueFactory {
    @Override
    public void appendNameValuePair(Field field, String renderName, Object value, List<NameValuePair> nameValuePairs) {
        // Null yields one name[] pair with an empty value, while an empty collection yields no
        // pairs.
        if (value == null) {
            nameValuePairs.add(ParameterUtils.getNameValueCreator().create(renderName + "[]", ""));
        } else {
            Collection<Object> values = (Collection<Object>) value;
            for (Object o : values) {
                nameValuePairs.add(ParameterUtils.getNameValueCreator().create(renderName + "[]", o.toString()));
            }
        }
    }

    @Override
    public boolean isMyJob(Field field, Class<?> fieldType) {
        // Claims any Collection subtype, including sets and queues, not only lists.
        return Collection.class.isAssignableFrom(fieldType);
    }
}
