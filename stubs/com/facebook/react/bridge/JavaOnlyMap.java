// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): JavaOnlyMap
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map kept on the Java side; numbers are stored as double, as they arrive from JavaScript. */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBacking = new LinkedHashMap<>();

    @Override public boolean hasKey(String name) { return mBacking.containsKey(name); }
    @Override public boolean isNull(String name) { return mBacking.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) mBacking.get(name); }
    @Override public double getDouble(String name) { return ((Number) mBacking.get(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) mBacking.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) mBacking.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) mBacking.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) mBacking.get(name); }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : mBacking.entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.put(e.getKey(), v);
        }
        return out;
    }

    @Override public void putNull(String key) { mBacking.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mBacking.put(key, value); }
    @Override public void putDouble(String key, double value) { mBacking.put(key, value); }
    @Override public void putInt(String key, int value) { mBacking.put(key, (double) value); }
    @Override public void putString(String key, String value) { mBacking.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { mBacking.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { mBacking.put(key, value); }

    @Override public String toString() { return mBacking.toString(); }
}
