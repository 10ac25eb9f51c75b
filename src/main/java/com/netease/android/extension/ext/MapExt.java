package com.netease.android.extension.ext;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFunc1R;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

/**
 * Map 扩展包
 */
public final class MapExt {

    private MapExt() {
    }

    /**
     * The value under key, made by creator and stored when there is none. On a ConcurrentMap the
     * store is atomic: when two threads race, both get the value that was stored first.
     */
    public static <K, V> V computeIfAbsent(@NonNull Map<K, V> map, K key, @NonNull NFunc1R<K, V> creator) {
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        V created = creator.call(key);
        if (map instanceof ConcurrentMap) {
            V previous = ((ConcurrentMap<K, V>) map).putIfAbsent(key, created);
            return previous != null ? previous : created;
        }
        synchronized (map) {
            value = map.get(key);
            if (value == null) {
                map.put(key, created);
                value = created;
            }
            return value;
        }
    }
}
