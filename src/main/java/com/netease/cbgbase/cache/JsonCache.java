package com.netease.cbgbase.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cbgbase.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small JSON objects kept across starts (e.g. how often an advertisement was shown today), one
 * object a key.
 */
public class JsonCache {
    private static JsonCache instance;
    private final SharedPreferences prefs;

    private JsonCache(Context context) {
        prefs = context.getSharedPreferences("json_cache", Context.MODE_PRIVATE);
    }

    public static synchronized JsonCache getInstance() {
        if (instance == null) {
            instance = new JsonCache(AppContext.getContext());
        }
        return instance;
    }

    /** The object stored under key, or null if there is none or it no longer parses. */
    public JSONObject get(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            prefs.edit().remove(key).apply();
            return null;
        }
    }

    public void put(String key, JSONObject value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value.toString()).apply();
        }
    }
}
