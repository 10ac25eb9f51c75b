/*
 * Keeps custom tags in one JSONObject, with every access synchronized on the manager. After each
 * change it publishes the whole object as text under "custom_data_raw" in the current params info.
 * A key may hold at most 32 characters, and at most 20 keys are kept.
 */
package com.netease.androidcrashhandler;

import android.text.TextUtils;

import org.json.JSONObject;

public class CustomTagManager {

    private static CustomTagManager INSTANCE = new CustomTagManager();
    private JSONObject jsonObject;
    private final int MAX_TAG_SIZE = 20;
    private final int MAX_TAG_LENGTH = 32;
    private final int MAX_VALUE_LENGTH = 100;
    public CustomTagManager() {
        jsonObject = new JSONObject();
    }

    public static CustomTagManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live object, not a copy, so callers reading it outside the lock can see it
     * change.
     */
    public synchronized  Object getCustomTag() {

        return jsonObject;
    }

    public synchronized void removeCustomTag(String key) {
        try {
            if (jsonObject.has(key)) {
                jsonObject.remove(key);
            }
            // The tags are republished even when the key was absent.
            NTCrashHunterKit.sharedKit().getmCurrentParamsInfo().putParam("custom_data_raw",
                    jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public synchronized void setCustomTag(String key, String value) {
        try {
            // Keys must be 1 to 32 characters and string values 1 to 100. Anything outside these
            // ranges is dropped silently, with no change.
            if (TextUtils.isEmpty(key) || key.length() > MAX_TAG_LENGTH) {
                return;
            }
            if (TextUtils.isEmpty(value) || value.length() > MAX_VALUE_LENGTH) {
                return;
            }

            // Overwriting an existing key is allowed even when 20 tags are present. A 21st new key
            // is dropped.
            if (!jsonObject.has(key) && jsonObject.length() >= MAX_TAG_SIZE) {
                return;
            }
            jsonObject.putOpt(key, value);
            NTCrashHunterKit.sharedKit().getmCurrentParamsInfo().putParam("custom_data_raw",
                    jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Numeric values have no range check, only the key rules and the 20-key cap.
     */
    public synchronized void setCustomTag(String key, long value) {
        try {
            if (TextUtils.isEmpty(key) || key.length() > MAX_TAG_LENGTH) {
                return;
            }
            if (!jsonObject.has(key) && jsonObject.length() >= MAX_TAG_SIZE) {
                return;
            }
            jsonObject.putOpt(key, value);
            NTCrashHunterKit.sharedKit().getmCurrentParamsInfo().putParam("custom_data_raw",
                    jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
