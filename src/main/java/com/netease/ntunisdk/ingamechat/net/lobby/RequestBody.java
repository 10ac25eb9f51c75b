/*
 * Builds the body part of a request, pairing a command number with the business JSON carried as
 * Base64 text under the payload key.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

import android.util.Base64;

import org.json.JSONObject;

/**
 * Description:
 * chat api 请求体
 * 用于组装请求体的结构，生成body部分的json
 */
public class RequestBody {

    private int cmd;
    private JSONObject bizJson;

    public RequestBody(int cmd, JSONObject bizJson) {
        this.cmd = cmd;
        this.bizJson = bizJson;
    }

    public JSONObject toJson() {
        try {
            // The business JSON is serialized, turned into bytes with the platform default charset
            // and Base64-encoded, and DEFAULT flags wrap long output with line breaks; a null
            // bizJson throws, so the method returns null.
            String payload = Base64.encodeToString(bizJson.toString().getBytes(), Base64.DEFAULT);
            JSONObject body = new JSONObject();
            body.put("cmd", cmd);
            body.put("payload", payload);
            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
