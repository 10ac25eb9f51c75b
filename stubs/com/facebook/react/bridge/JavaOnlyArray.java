// Stand-in for React Native (com.facebook.react:react-android, not used here for its size): JavaOnlyArray
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A list kept on the Java side; numbers are stored as double, as they arrive from JavaScript. */
public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBacking = new ArrayList<>();

    public static JavaOnlyArray of(Object... values) {
        JavaOnlyArray array = new JavaOnlyArray();
        for (Object v : values) array.mBacking.add(v instanceof Number ? ((Number) v).doubleValue() : v);
        return array;
    }

    @Override public int size() { return mBacking.size(); }
    @Override public boolean isNull(int index) { return mBacking.get(index) == null; }
    @Override public boolean getBoolean(int index) { return (Boolean) mBacking.get(index); }
    @Override public double getDouble(int index) { return ((Number) mBacking.get(index)).doubleValue(); }
    @Override public int getInt(int index) { return ((Number) mBacking.get(index)).intValue(); }
    @Override public String getString(int index) { return (String) mBacking.get(index); }
    @Override public ReadableArray getArray(int index) { return (ReadableArray) mBacking.get(index); }
    @Override public ReadableMap getMap(int index) { return (ReadableMap) mBacking.get(index); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : mBacking) {
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.add(v);
        }
        return out;
    }

    @Override public void pushNull() { mBacking.add(null); }
    @Override public void pushBoolean(boolean value) { mBacking.add(value); }
    @Override public void pushDouble(double value) { mBacking.add(value); }
    @Override public void pushInt(int value) { mBacking.add((double) value); }
    @Override public void pushString(String value) { mBacking.add(value); }
    @Override public void pushArray(ReadableArray array) { mBacking.add(array); }
    @Override public void pushMap(ReadableMap map) { mBacking.add(map); }

    @Override public String toString() { return mBacking.toString(); }
}
