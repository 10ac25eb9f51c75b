/*
 * Converts between JSON text and Java objects with one shared Gson made on first use, and supplies
 * org.json helpers that strip null fields recursively, convert to and from Bundle, merge objects
 * shallowly and test for emptiness. toBundle and toJsonObject are not inverses: toJsonObject
 * stores numbers as their text, so an int 3 in a Bundle becomes the string "3".
 */
package com.netease.cbgbase.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil2 {

    private static Gson gson;
    private static JsonParser jsonParser;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Returns whatever Gson yields, which is null for a null input.
     */
    public static <T> T fromJson2(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    /**
     * clazz is an array type such as Foo[].class. The result is always a new list, empty when Gson
     * yields null, e.g. for a null input.
     */
    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        List<T> arrayList = new ArrayList<>();
        T[] array = getGson().fromJson(json, clazz);
        if (array != null) {
            arrayList.addAll(Arrays.asList(array));
        }
        return arrayList;
    }

    public static <T> String toJson2(T src) {
        return getGson().toJson(src);
    }

    /**
     * Recurses into nested objects and arrays; isNull is true both for missing keys and for
     * JSONObject.NULL values.
     */
    public static void removeNullFields(JSONObject object) {
        if (object == null) {
            return;
        }
        try {
            List<String> nullFieldNames = new ArrayList<>();
            // Traverse and collect null fields and process JSONArray and JSONObject fields
            for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
                String fieldKey = iterator.next();
                if (object.isNull(fieldKey)) {
                    nullFieldNames.add(fieldKey);
                } else if (object.optJSONObject(fieldKey) != null){
                    removeNullFields(object.optJSONObject(fieldKey));
                } else if (object.optJSONArray(fieldKey) != null){
                    removeNullFields(object.optJSONArray(fieldKey));
                }
            }
            // Keys are removed only after the loop, so the object is not changed while its key
            // iterator is still in use.
            for (String nullFieldName : nullFieldNames) {
                object.remove(nullFieldName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only nested objects and arrays are cleaned; null elements of the array itself stay in place.
     */
    public static void removeNullFields(JSONArray array) {
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONArray(i) != null) {
                removeNullFields(array.optJSONArray(i));
            } else if (array.optJSONObject(i) != null) {
                removeNullFields(array.optJSONObject(i));
            }
        }
    }

    /**
     * Flattens a JSONObject into a Bundle. Whole-number floats and doubles become ints, for
     * example 3.0 becomes putInt 3, while 3.5 stays a double. Other Numbers such as Long become
     * ints when they fit the int range and longs otherwise. A non-empty array whose first element
     * is a number or string becomes a comma-joined string, for example [1,2] becomes "1,2".
     * Non-empty objects are stored as JSON text. Empty containers and booleans are dropped.
     */
    public static Bundle toBundle(JSONObject jsonObject) {
        // A null input gives an empty Bundle, never null.
        Bundle bundle = new Bundle();
        if (jsonObject == null) {
            return bundle;
        }
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            try {
                // A JSONObject.NULL value matches none of the branches below and is dropped.
                Object obj = jsonObject.get(key);
                if (obj == null) {
                    // ignore
                } else if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else if (obj instanceof Float) {
                    if (((Float)obj).floatValue() == ((Float)obj).intValue()) {
                        bundle.putInt(key, ((Float)obj).intValue());
                    } else {
                        bundle.putFloat(key, (Float) obj);
                    }
                } else if (obj instanceof Double) {
                    // A large whole number stays a double, e.g. 5.0E9: intValue clamps it to
                    // 2147483647, the comparison fails and putDouble is used.
                    if (((Double)obj).doubleValue() == ((Double)obj).intValue()) {
                        bundle.putInt(key, ((Double)obj).intValue());
                    } else {
                        bundle.putDouble(key, (Double)obj);
                    }
                } else if (obj instanceof Number){
                    long longValue = ((Number) obj).longValue();
                    if (longValue == (int) longValue) {
                        bundle.putInt(key, (int) longValue);
                    } else {
                        bundle.putLong(key, longValue);
                    }
                } else if (obj instanceof String) {
                    bundle.putString(key, (String) obj);
                } else if (obj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) obj;
                    if (jsonArray.length() == 0) {
                        // ignore
                    } else if (jsonArray.get(0) instanceof Integer ||
                               jsonArray.get(0) instanceof Number ||
                               jsonArray.get(0) instanceof String) {
                        List<String> arrays = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            arrays.add(String.valueOf(jsonArray.get(i)));
                        }
                        String str = StringUtils.join(arrays, ",");
                        bundle.putString(key, str);
                    }
                } else if (obj instanceof JSONObject) {
                    JSONObject subJsonObject = (JSONObject) obj;
                    if (JsonUtil2.isEmpty(subJsonObject)) {
                        // ignore
                    } else {
                        bundle.putString(key, subJsonObject.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * A null Bundle gives null rather than an empty object. Keys whose value is null are skipped;
     * values that are neither numbers nor strings are stored as their toString text.
     */
    public static JSONObject toJsonObject(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String processKey : bundle.keySet()) {
                Object obj = bundle.get(processKey);
                if (obj instanceof Integer) {
                    jsonObject.put(processKey, String.valueOf(obj));
                } else if (obj instanceof Long) {
                    jsonObject.put(processKey, String.valueOf(obj));
                } else if (obj instanceof Double) {
                    jsonObject.put(processKey, String.valueOf(obj));
                } else if (obj instanceof Float) {
                    jsonObject.put(processKey, String.valueOf(obj));
                } else if (obj instanceof String) {
                    jsonObject.put(processKey, (String)obj);
                } else {
                    if (obj != null) {
                        jsonObject.put(processKey, obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shallow: each top-level key of subObject overwrites the same key in jsonObject, so
     * {"a":{"x":1}} merged with {"a":{"y":2}} leaves a as {"y":2}.
     */
    public static void merge(JSONObject jsonObject, JSONObject subObject) {
        if (subObject == null) {
            return;
        }

        Iterator iterator = subObject.keys();
        while (iterator.hasNext()) {
            try {
                String key = (String) iterator.next();
                Object obj = subObject.opt(key);
                jsonObject.put(key, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean isEmpty(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() == 0;
    }
}
