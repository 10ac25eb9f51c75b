/*
 * Pairs a method name with a JSON result and renders them as one JSON object string, such as
 * {"method":"m","result":{}}.
 */
package com.netease.ccgroomsdk.activity.browser.model;

import com.netease.cc.common.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackMessage {
    public String method;
    public JSONObject result;

    public JsCallbackMessage(String method, JSONObject result) {
        this.method = method;
        this.result = result;
    }

    /**
     * If put throws JSONException, the error is logged and an empty string is returned instead of
     * throwing.
     */
    @Override
    public String toString() {
        try {
            JSONObject message = new JSONObject();
            message.put("method", method);
            message.put("result", result);
            return message.toString();
        } catch (JSONException e) {
            Log.d("ClientEvent", "toString", e, true);
        }

        return "";
    }
}
