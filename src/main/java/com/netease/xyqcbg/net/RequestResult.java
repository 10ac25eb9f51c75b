package com.netease.xyqcbg.net;

import org.json.JSONObject;

/**
 * The outcome of one request of a MultiRequestUtil batch: on success the answer's data, on
 * failure the error the request layer reported.
 */
public class RequestResult {
    public final boolean success;
    public final JSONObject data;
    public final ErrorInfo2 response;

    private RequestResult(boolean success, JSONObject data, ErrorInfo2 response) {
        this.success = success;
        this.data = data;
        this.response = response;
    }

    public static RequestResult ofSuccess(JSONObject data) {
        return new RequestResult(true, data, null);
    }

    public static RequestResult ofError(ErrorInfo2 error) {
        return new RequestResult(false, null, error);
    }
}
