package com.netease.androidcrashhandler.entity.param;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom parameters sent with every report (set by the app or the handler itself).
 */
public class ParamsInfo {
    private final JSONObject mParamsJson = new JSONObject();

    public synchronized void putParam(String key, String value) {
        try {
            mParamsJson.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad param key: " + key, e);
        }
    }

    public synchronized JSONObject getmParamsJson() {
        try {
            return new JSONObject(mParamsJson.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
