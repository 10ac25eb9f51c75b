package com.netease.epay.brick.monitor;

import java.lang.reflect.Field;

/**
 * Reads a field of an object by name, looking through its class and superclasses, private fields
 * included; null when the field is missing or cannot be read.
 */
public class ReflectUtil {

    public static Object getField(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
