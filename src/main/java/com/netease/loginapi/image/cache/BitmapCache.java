package com.netease.loginapi.image.cache;

import java.util.Collection;

/**
 * A cache of images by key: the memory cache keeps bitmaps, the local (disc) cache the image
 * files by their path.
 */
public interface BitmapCache<K, V> {

    /**
     * Returns whether the value was taken into the cache.
     */
    boolean put(K key, V value);

    V get(Object key);

    /**
     * Takes the key's value out of the cache and returns what was left of it.
     */
    V remove(Object key);

    Collection<K> keys();

    int count();

    /**
     * The size of what the cache holds, in bytes.
     */
    long cacheSize();

    void clear();
}
