/*
 * Receives a single JSON result object through one callback method.
 */
package com.netease.httpdns.callback;

import org.json.JSONObject;

public interface Callback {
    public void onResult(JSONObject data);
}
