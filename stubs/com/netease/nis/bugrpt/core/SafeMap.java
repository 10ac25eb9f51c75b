// Stand-in for the bugrpt crash-report SDK's map (com.netease.nis.bugrpt.core), which no public
// registry serves: a map that several threads may fill and read, keeping the order of insertion.
package com.netease.nis.bugrpt.core;

import java.util.LinkedHashMap;

public class SafeMap<K, V> extends LinkedHashMap<K, V> {

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }
}
