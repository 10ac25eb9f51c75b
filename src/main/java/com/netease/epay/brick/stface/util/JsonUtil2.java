package com.netease.epay.brick.stface.util;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON puts of the liveness pages: a key that can't be put is left out of the object. */
public class JsonUtil2 {
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put throws only for a NaN or infinite number: such a value is not sent
            e.printStackTrace();
        }
    }
}
