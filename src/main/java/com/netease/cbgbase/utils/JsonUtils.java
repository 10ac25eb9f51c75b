package com.netease.cbgbase.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.JsonUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parsing of the app's models, and small JSONObject/JSONArray helpers. A model that implements
 * JsonAppendParser reads the fields gson can't map itself in appendParse, right after gson built it.
 */
public class JsonUtils {

    /** Lets a model finish its own parsing from the raw JSON after gson filled its fields. */
    public interface JsonAppendParser {
        void appendParse(JSONObject json, JsonElement jsonElement);
    }

    private static <T> T afterParse(T result, JsonElement element) {
        if (result instanceof JsonAppendParser && element != null && element.isJsonObject()) {
            try {
                ((JsonAppendParser) result).appendParse(new JSONObject(element.toString()), element);
            } catch (JSONException e) {
                LogHelper.logException(e);
            }
        }
        return result;
    }

    public static <T> T fromGson(JsonElement element, Class<T> clazz) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return afterParse(JsonUtil2.getGson().fromJson(element, clazz), element);
    }

    /** null for empty input; throws gson's JsonSyntaxException for malformed JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return fromGson(JsonParser.parseString(json), clazz);
    }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) {
        return json == null ? null : fromJson(json.toString(), clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * clazz is the array type, e.g. Item[].class. Each item is parsed like fromJson (appendParse
     * included); empty input gives an empty list.
     */
    public static <T> List<T> parseList(String json, Class<T[]> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        Class<?> itemClass = clazz.getComponentType();
        for (JsonElement item : element.getAsJsonArray()) {
            list.add((T) fromGson(item, itemClass));
        }
        return list;
    }

    public static String toJson(Object src) {
        return JsonUtil2.getGson().toJson(src);
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return JsonUtil2.isEmpty(jsonObject);
    }

    public static boolean isEmpty(JSONArray jsonArray) {
        return JsonUtil2.isEmpty(jsonArray);
    }

    public static boolean isNotEmpty(JSONObject jsonObject) {
        return !JsonUtil2.isEmpty(jsonObject);
    }

    public static boolean isEmptyObject(JSONObject jsonObject) {
        return JsonUtil2.isEmpty(jsonObject);
    }

    public static boolean isEmptyArray(JSONArray jsonArray) {
        return JsonUtil2.isEmpty(jsonArray);
    }

    /** Copies every key of source into target (top level only, source wins). */
    public static void merge(JSONObject target, JSONObject source) {
        JsonUtil2.merge(target, source);
    }

    public static Bundle toBundle(JSONObject jsonObject) {
        return JsonUtil2.toBundle(jsonObject);
    }

    public static JSONObject toJsonObject(Bundle bundle) {
        return JsonUtil2.toJsonObject(bundle);
    }
}
