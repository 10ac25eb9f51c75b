package com.netease.cc.common.log.upload;

import org.json.JSONObject;

import okhttp3.Response;

/**
 * Callback of the log upload requests: the body is read as a json object.
 */
public abstract class LogJsonCallBack {
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body() == null ? "" : response.body().string();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    public abstract void onResponse(JSONObject response, int statusCode);

    public abstract void onError(Exception e, int statusCode);

    /** Upload progress in percent and kB/s; only uploads report it. */
    public void inProgress(float progress, float speedKbps, long total, int id) {
        // plain requests have no progress to show
    }
}
