package com.netease.xyqcbg.net;

import com.netease.cbg.util.CrashReporter;

import org.json.JSONObject;

/**
 * What went wrong with a request: type TYPE_JSON is an answer whose status_code is not "OK" (code
 * holds the status, json / response / result the whole answer), type TYPE_EXCEPTION a failed
 * request or a failure while handling the answer (exception), TYPE_UNKNOWN anything else.
 */
public class ErrorInfo2 {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_JSON = 1;
    public static final int TYPE_EXCEPTION = 2;

    public static final String CODE_SESSION_TIMEOUT = "SESSION_TIMEOUT";

    public int type = TYPE_UNKNOWN;
    public String code;
    public JSONObject json;
    public JSONObject response;
    public JSONObject result;
    public Throwable exception;

    public static ErrorInfo2 ofJson(int type, String code, JSONObject json) {
        ErrorInfo2 info = new ErrorInfo2();
        info.type = type;
        info.code = code;
        info.setResponse(json);
        return info;
    }

    public static ErrorInfo2 ofException(int type, Throwable exception) {
        ErrorInfo2 info = new ErrorInfo2();
        info.type = type;
        info.exception = exception;
        return info;
    }

    public static ErrorInfo2 create(int type, Throwable exception) {
        return ofException(type, exception);
    }

    /**
     * Every answer of the trading API carries a status_code; one that lacks it is reported (the
     * request layer then treats it as an error, status "ERR").
     */
    public static void checkResponse(JSONObject response, String product) {
        if (response != null && !response.has("status_code")) {
            CrashReporter.reportThrowable(new IllegalStateException(
                    "api_response_error: response without status_code, product=" + product));
        }
    }

    private void setResponse(JSONObject json) {
        this.json = json;
        this.response = json;
        this.result = json;
    }

    public boolean hasResponse() {
        return response != null;
    }

    public JSONObject getResponseJson() {
        return response;
    }

    /**
     * Whether the error is worth showing to the user: an answer of the server (a session timeout or
     * a refused request). A failed connection of a background refresh is not.
     */
    public boolean shouldReport() {
        return type == TYPE_JSON;
    }

    public boolean isSessionExpired() {
        return type == TYPE_JSON && CODE_SESSION_TIMEOUT.equals(code);
    }

    /**
     * The server's message, or the exception's for a failed request.
     */
    public String getMessage() {
        if (response != null) {
            return response.optString("msg");
        }
        return exception == null ? "" : String.valueOf(exception.getMessage());
    }
}
