package com.netease.httpdns.module;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Probe history of one IP: last round-trip time, success and error counts and the times of the
 * last success and failure. All values are kept as strings, as they are stored.
 */
public class IPModel {

    private static final String IP = "ip";
    private static final String RTT = "rtt";
    private static final String SUCCESS_NUM = "successNum";
    private static final String ERR_NUM = "errNum";
    private static final String FINALLY_SUCCESS_TIME = "finallySuccessTime";
    private static final String FINALLY_FAIL_TIME = "finallyFailTime";

    public String ip;
    public String rtt = "0";
    public String successNum = "0";
    public String errNum = "0";
    public String finallySuccessTime = "0";
    public String finallyFailTime = "0";

    public IPModel(String ip) {
        this.ip = ip;
    }

    /** The model stored by toJson, or null for an empty or unreadable text. */
    public static IPModel create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            IPModel model = new IPModel(obj.optString(IP));
            model.rtt = obj.optString(RTT, "0");
            model.successNum = obj.optString(SUCCESS_NUM, "0");
            model.errNum = obj.optString(ERR_NUM, "0");
            model.finallySuccessTime = obj.optString(FINALLY_SUCCESS_TIME, "0");
            model.finallyFailTime = obj.optString(FINALLY_FAIL_TIME, "0");
            return model;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(IP, ip);
            obj.put(RTT, rtt);
            obj.put(SUCCESS_NUM, successNum);
            obj.put(ERR_NUM, errNum);
            obj.put(FINALLY_SUCCESS_TIME, finallySuccessTime);
            obj.put(FINALLY_FAIL_TIME, finallyFailTime);
        } catch (JSONException e) {
            // put only fails for non-finite numbers; these are strings
        }
        return obj.toString();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
