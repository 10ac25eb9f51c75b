/*
 * Creates ControllerUrlMapping instances by key from a static registry of classes filled through
 * register. create first touches H5CController to check the class is present, returning null if it
 * is not, then calls the registered class's public String constructor with the key.
 */
package com.netease.epay.sdk.h5c;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ControllerUrlMappingFactory {

    private static Map<String, Class<? extends ControllerUrlMapping>> sMapping = new HashMap<>();

    public static ControllerUrlMapping create(String mappingKey) {
        try {
            // Java allows catching the checked ClassNotFoundException only if the try body can
            // throw it; this unreachable throw meets that rule.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // 判断H5C有没有混淆打入，访问其静态字段以触发类加载
            int code = H5CController.DEFAULT_CODE;
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            LogUtil.w("H5C", "H5CController not found, ignore it.");
            return null;
        }
        // An unregistered key, or any constructor failure below, gives null rather than an
        // exception.
        Class<? extends ControllerUrlMapping> clazz = sMapping.get(mappingKey);
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<? extends ControllerUrlMapping> ct = clazz.getConstructor(String.class);
            return ct.newInstance(mappingKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void register(String mappingKey, Class<? extends ControllerUrlMapping> mapping) {
        // Registering a key again replaces the earlier class.
        sMapping.put(mappingKey, mapping);
    }

    public static void clear() {
        sMapping.clear();
    }
}
