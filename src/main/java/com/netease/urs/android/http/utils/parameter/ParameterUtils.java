package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;
import com.netease.urs.android.http.utils.parameter.annotation.Parameter;
import com.netease.urs.android.http.utils.parameter.annotation.Skip;
import com.netease.urs.android.http.utils.parameter.impl.ArrayNameValueFactory;
import com.netease.urs.android.http.utils.parameter.impl.ListNameValueFactory;
import com.netease.urs.android.http.utils.parameter.impl.ObjectFactory;
import com.netease.urs.android.http.utils.parameter.library.JsonConverter;
import com.netease.urs.android.http.utils.parameter.library.NameValueCreator;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Turns request data into name/value pairs: a collection of pairs as it is, a map entry by
 * entry, and any other object field by field (Skip leaves a field out, Parameter renames it or
 * sends it as JSON).
 */
public class ParameterUtils {

    private static JsonConverter sJsonConverter;
    private static NameValueCreator sNameValueCreator = new NameValueCreator() {
        @Override
        public NameValuePair create(String name, String value) {
            return new BasicNameValuePair(name, value);
        }
    };
    private static final NameValueFactory[] FACTORIES = {
            new ListNameValueFactory(), new ArrayNameValueFactory(), new ObjectFactory()
    };

    public static void setJsonConverter(JsonConverter converter) {
        sJsonConverter = converter;
    }

    public static JsonConverter getJsonConverter() {
        return sJsonConverter;
    }

    public static NameValueCreator getNameValueCreator() {
        return sNameValueCreator;
    }

    public static void setNameValueCreator(NameValueCreator creator) {
        sNameValueCreator = creator;
    }

    @SuppressWarnings("unchecked")
    public static List<NameValuePair> toNameValuePairs(Object data) {
        List<NameValuePair> pairs = new ArrayList<>();
        if (data == null) {
            return pairs;
        }
        if (data instanceof Collection) {
            for (Object o : (Collection<Object>) data) {
                if (o instanceof NameValuePair) {
                    pairs.add((NameValuePair) o);
                }
            }
            return pairs;
        }
        if (data instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) data).entrySet()) {
                pairs.add(sNameValueCreator.create(String.valueOf(e.getKey()),
                        e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
            return pairs;
        }
        boolean addNull = !(data instanceof Parameterizable) || ((Parameterizable) data).addNullValue();
        try {
            for (Class<?> c = data.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.getAnnotation(Skip.class) != null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(data);
                    if (value == null && !addNull) {
                        continue;
                    }
                    String name = field.getName();
                    Parameter p = field.getAnnotation(Parameter.class);
                    if (p != null) {
                        if (p.paramName().length() > 0) {
                            name = p.paramName();
                        } else if (p.value().length() > 0) {
                            name = p.value();
                        }
                        if (p.valueToJson() && sJsonConverter != null && value != null) {
                            pairs.add(sNameValueCreator.create(name, sJsonConverter.toJson(value)));
                            continue;
                        }
                    }
                    for (NameValueFactory factory : FACTORIES) {
                        if (factory.isMyJob(field, field.getType())) {
                            factory.appendNameValuePair(field, name, value, pairs);
                            break;
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new ParameterSerializeException(e);
        }
        return pairs;
    }
}
