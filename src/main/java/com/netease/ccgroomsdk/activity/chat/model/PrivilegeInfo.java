/*
 * Holds a privilege level read from JSON and can write itself back out as JSON.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivilegeInfo implements Serializable {
    public static final String KEY_PRIVILEGE_INFO = "privilegeInfo";

    public static final int TYPE_MONTH = 1;
    public static final int TYPE_YEAR = 2;
    private int level;

    public PrivilegeInfo(JSONObject privilegeInfoJson) {
        if (privilegeInfoJson != null) {
            // A null object leaves level at 0.
            this.level =privilegeInfoJson.optInt("level");
        }
    }

    public PrivilegeInfo(){

    }

    public PrivilegeInfo(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public JSONObject toJSONObject() throws JSONException {
        // Gson skips static fields, so the result holds only level, for example {"level":2}.
        return new JSONObject(new Gson().toJson(this));
    }
}
