package com.netease.epay.sdk.base.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports errors of the SDK to its sentry under an error id (e.g. "EP0402"). */
public class ExceptionUtil {

    public static void uploadSentry(String errorId) {
        uploadSentry(errorId, null, null);
    }

    public static void uploadSentry(String errorId, String msg) {
        uploadSentry(errorId, msg, null);
    }

    public static void uploadSentry(String errorId, String msg, Map<String, ?> extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorId", errorId);
            if (msg != null) {
                json.put("msg", msg);
            }
            if (extra != null) {
                for (Map.Entry<String, ?> e : extra.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
        } catch (JSONException ignored) {
            // keys are never null here
        }
        LogUtil.e("sentry " + json);
        SentryUploadUtil.send2Sentry(errorId, json);
    }

    public static void handleException(Throwable e) {
        handleException(e, "EP0000");
    }

    public static void handleException(Throwable e, String errorId) {
        printException(e, errorId);
        uploadSentry(errorId, e == null ? null : e.getClass().getSimpleName() + ":" + e.getMessage());
    }

    public static void printException(Throwable e, String tag) {
        LogUtil.e(tag == null ? "exception" : tag, Log.getStackTraceString(e), null);
    }
}
