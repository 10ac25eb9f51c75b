/*
 * Finds a method declared directly on a class (getDeclaredMethod does not search inherited ones),
 * turns off its access checks so private methods work, and invokes it. A null class or an empty
 * name gives null instead of an exception, while a name with no matching method throws
 * NoSuchMethodException.
 */
package com.netease.cbgbase.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Method getMethod(Class targetClass, String methodName, Class<?>... argsType) throws NoSuchMethodException {
        if (targetClass == null) {
            return null;
        }
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = targetClass.getDeclaredMethod(methodName, argsType);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method;
    }

    public static Method getMethod(Class targetClass, String methodName) throws NoSuchMethodException {
        if (targetClass == null) {
            return null;
        }
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        // Matches only the overload with no parameters.
        Method method = targetClass.getDeclaredMethod(methodName);
        if (!method.isAccessible()) {
            method.setAccessible(true);
        }
        return method;
    }

    /**
     * obj may be null for a static method. A null result means either that the lookup was skipped
     * or that the method returned null or is void; an exception thrown inside the method arrives
     * wrapped in InvocationTargetException.
     */
    public static Object invokeMethod(Class targetClazz, String methodName, Object obj,
                                      Object[] args, Class<?>... argsType) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        final Method method = getMethod(targetClazz, methodName, argsType);
        if (method == null) {
            return null;
        }
        return method.invoke(obj, args);
    }

    public static Object invokeMethod(Class targetClazz, String methodName, Object obj) throws
            NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        final Method method = getMethod(targetClazz, methodName);
        if (method == null) {
            return null;
        }
        return method.invoke(obj);
    }
}
