package com.netease.cc.common.okhttp.callback;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Parses the body as a json object; subclasses can replace parseResponse (or parseNetworkResponse,
 * which calls it), whose result is then handed to onResponse when it is a JSONObject.
 */
public abstract class BaseResponseCallback extends ResponseCallback<Object> {
    public Object parseResponse(Response response, int statusCode) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        return new JSONObject(body);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseResponse(response, id);
    }

    @Override
    public final void onResponse(Object response, int id) {
        onResponse(response instanceof JSONObject ? (JSONObject) response : null, id);
    }

    public abstract void onResponse(JSONObject result, int statusCode);
}
