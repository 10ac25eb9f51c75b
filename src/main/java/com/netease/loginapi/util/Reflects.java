package com.netease.loginapi.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Reflection helpers for SJson.
 */
public class Reflects {

    /**
     * Primitives, their boxes, texts and numbers: values JSON holds directly.
     */
    public static boolean isBasicType(Class<?> cls) {
        return cls != null && (cls.isPrimitive() || cls == String.class || cls == Boolean.class
                || cls == Character.class || Number.class.isAssignableFrom(cls));
    }

    public static boolean isGenericType(Type type) {
        return type instanceof ParameterizedType || type instanceof TypeVariable
                || type instanceof WildcardType || type instanceof GenericArrayType;
    }

    /**
     * A new instance through the no-argument constructor, private ones included.
     */
    public static <T> T newInstance(Class<T> cls) throws Exception {
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
