package com.netease.cc.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A HashMap filled by chained calls, for building report parameters.
 */
public class BuildHashMap extends HashMap<Object, Object> {

    public BuildHashMap(int initialCapacity) {
        super(initialCapacity);
    }

    public BuildHashMap putParam(Object key, Object value) {
        put(key, value);
        return this;
    }

    public BuildHashMap putParams(Map<?, ?> params) {
        if (params != null) {
            putAll(params);
        }
        return this;
    }
}
