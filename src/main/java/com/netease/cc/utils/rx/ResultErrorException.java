/*
 * Exception for a request whose result is not success, carrying either a numeric result or a
 * string code, plus an optional JSON payload. getReason prefers the payload's reason field.
 * Otherwise it falls back to getOnlineError with an empty default, which looks up a configured
 * message using the payload's _sid and _cid.
 */
package com.netease.cc.utils.rx;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.netease.ccgroomsdk.config.OnlineStringConfig;

import org.json.JSONObject;

public class ResultErrorException extends Exception {
    public String reason;
    /**
     * Stays -1 when the exception is built from a string code.
     */
    public int result = -1;
    @Nullable
    JSONObject data;

    public ResultErrorException(int result) {
        super("Request result error, result is:" + result);
        this.result = result;
    }

    public ResultErrorException(int result, JSONObject data) {
        super("Request result error, result is:" + result);
        this.result = result;
        this.data = data;
    }

    public ResultErrorException(String code, JSONObject data) {
        super("Request result error, code is " + code + ", data:" + data);
        this.reason = code;
        this.data = data;
    }

    /**
     * Pairs the result with the payload's reason, giving an empty string when there is no payload
     * or no reason key.
     */
    public Pair<Integer, String> getErrorInfo(){
        return Pair.create(result, data == null ? "" : data.optString("reason"));
    }

    public String getOnlineError(String defTips) {
        // Without _sid the configured lookup is skipped and defTips is returned unchanged.
        if (data != null && data.has("_sid")) {
            return OnlineStringConfig.getErrorString(data.optInt("_sid"), data.optInt("_cid"), result, defTips);
        }

        return defTips;
    }

    public String getReason() {
        String defTips = getDefTips(this);

        return data != null ? data.optString("reason", defTips) : defTips;
    }

    private static String getDefTips(ResultErrorException e) {
        return e.getOnlineError("");
    }
}
