package com.netease.cc.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's json models, and the Gson parsing for them; a null or unparsable input gives
 * null (a list: empty).
 */
public class JsonModel implements java.io.Serializable {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(Object json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json.toString(), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(Object json, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray(json.toString());
            for (int i = 0; i < array.length(); i++) {
                T item = parseObject(array.opt(i), type);
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (org.json.JSONException e) {
            return list;
        }
        return list;
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public JSONObject toJsonObject() throws org.json.JSONException {
        return new JSONObject(toJson());
    }
}
