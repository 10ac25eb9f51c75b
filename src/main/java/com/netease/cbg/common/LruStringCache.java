/*
 * Keeps up to 20 string values by string key in one process-wide cache behind two static methods.
 * getCache creates the androidx LruCache on first use and returns that same instance afterwards;
 * get2 reads through it, returning null on a miss, and put2 writes through it. Each method first
 * offers its call to ThunderUtil when the static thunder field is set.
 */
package com.netease.cbg.common;

import androidx.collection.LruCache;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class LruStringCache {
    public static Thunder thunder;
    private static LruCache<String, String> cache;

    private static LruCache<String, String> getCache() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 2423)) {
                return (LruCache<String, String>) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 2423);
            }
        }
        if (cache == null) {
            // sizeOf is not overridden, so the capacity of 20 counts entries; the 21st distinct
            // key put evicts the least recently used one.
            cache = new LruCache<>(20);
        }
        return cache;
    }

    public static String get2(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, null, thunder, true, 2424)) {
                return (String) ThunderUtil.drop(new Object[]{key}, argTypes, null, thunder, true, 2424);
            }
        }
        return getCache().get(key);
    }

    public static void put2(String key, String value) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{key, value}, argTypes, null, thunder, true, 2425)) {
                ThunderUtil.dropVoid(new Object[]{key, value}, argTypes, null, thunder, true, 2425);
                return;
            }
        }
        getCache().put(key, value);
    }
}
