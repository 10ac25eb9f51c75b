package com.netease.cbgbase.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.netease.cbgbase.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The JSON helpers (JsonUtils, Gson through JsonUtil2) under the name the screens use.
 */
public class JsonUtil extends JsonUtils {

    public static Gson getGson() {
        return JsonUtil2.getGson();
    }

    /** A missing object is a parse error, as for a missing key. */
    public static void check(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("json object is null");
        }
    }

    public static JSONObject fromBundle(Bundle bundle) {
        return toJsonObject(bundle);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T[]> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        return parseList(json, clazz);
    }

    /** Copies the keys of source into target. */
    public static void mergeJson(JSONObject target, JSONObject source) {
        merge(target, source);
    }
}
