/*
 * Converts between Java collections and org.json types: a string list becomes an array, a map
 * becomes an object, and an object becomes a map. When an object is turned into a map, nested
 * objects become nested maps.
 */
package com.netease.ntunisdk.ingamechat.tools;

import com.netease.ntunisdk.ingamechat.log.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：<JSON处理，如转为Map或JSONArray等 />
 */

public class JsonUtil {

    private static final String TAG = "JSON";

    public static JSONArray listToJSONArray(List<String> list) {
        JSONArray jArr = new JSONArray();
        // Null or empty input gives an empty array, never null.
        if(list == null || list.size() == 0) {
            return jArr;
        }
        for (String s: list) {
            jArr.put(s);
        }
        return jArr;
    }

    /**
     * Map to JSONObject
     */
    public static JSONObject mapToJson(Map map) {
        if (map == null) {
            return new JSONObject();
        }
        JSONObject object = new JSONObject();
        try {
            for (Object key : map.keySet()) {
                // Each key is cast to String, so a non-String key throws; the error is logged, and
                // the entries added before it are still returned.
                object.put((String) key, map.get(key));
            }
        } catch (Exception e) {
            L.e(TAG, "mapToJson >> " + e.getMessage());
        }
        return object;
    }

    /**
     * JSONObject to Map
     */
    public static Map<String, Object> toMap(JSONObject object) {
        // Null gives null here, while mapToJson turns null into an empty object.
        if (object == null) {
            return null;
        }
        try {
            Iterator<String> keysItr = object.keys();
            Map<String, Object> map = new HashMap<String, Object>();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = object.get(key);
                // Nested objects become maps and JSON null becomes Java null, while arrays stay as
                // JSONArray.
                value = fromJson(value);
                map.put(key, value);
            }
            return map;
        } catch (Exception e) {
            L.e(TAG, "toMap >> " + e.getMessage());
        }
        return null;
    }

    private static Object fromJson(Object json) {
        if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            return toMap((JSONObject) json);
        } else {
            return json;
        }
    }
}
