package com.netease.cc.common.tcp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;

/**
 * The json body of one TCP message. Instances can be reused through obtain()/recycle(); a recycled
 * instance comes back with an empty body.
 */
public class JsonData {
    private static final int POOL_SIZE = 32;
    private static final ArrayDeque<JsonData> pool = new ArrayDeque<>();

    public JSONObject mJsonData;

    public JsonData() {
        mJsonData = new JSONObject();
    }

    public JsonData(JSONObject json) {
        mJsonData = json != null ? json : new JSONObject();
    }

    public static JsonData obtain() {
        synchronized (pool) {
            JsonData data = pool.poll();
            if (data != null) {
                return data;
            }
        }
        return new JsonData();
    }

    public static JsonData parse(String json) throws JSONException {
        return new JsonData(new JSONObject(json));
    }

    public static void recycle(JsonData data) {
        if (data == null) {
            return;
        }
        data.mJsonData = new JSONObject();
        synchronized (pool) {
            if (pool.size() < POOL_SIZE && !pool.contains(data)) {
                pool.push(data);
            }
        }
    }

    public JsonData put(String key, Object value) {
        try {
            mJsonData.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    /** The "data" object of an answer, or null. */
    /** The server's answer code "result" is 0. */
    public boolean isSuccess() {
        return mJsonData != null && mJsonData.optInt("result", -1) == 0;
    }

    public JSONObject optData() {
        return mJsonData.optJSONObject("data");
    }

    @Override
    public String toString() {
        return mJsonData.toString();
    }
}
