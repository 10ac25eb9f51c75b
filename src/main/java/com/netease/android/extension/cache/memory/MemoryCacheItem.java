package com.netease.android.extension.cache.memory;

/**
 * One value kept in memory, computed again when it is missing or has expired.
 */
public interface MemoryCacheItem<T> {

    T get();

    /** The value, or defaultValue when there is none. */
    T get(T defaultValue);

    void update(T target);

    void clear();

    boolean isExpired();
}
