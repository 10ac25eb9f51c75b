/*
 * Wraps a prepared header JSON and body JSON into one envelope object and serializes it to the
 * text sent as a chat api request.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

import org.json.JSONObject;

/**
 * Description:
 * chat api 请求类
 * 用于组装请求头、请求体，生成最终请求的json字符串
 */
public class Request {

    private JSONObject header;
    private JSONObject body;

    public Request(JSONObject header, JSONObject body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public String toString() {
        try {
            JSONObject request = new JSONObject();
            request.put("header", this.header);
            request.put("body", this.body);
            return request.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
