/*
 * Receives a server JSON result for a page to handle.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import org.json.JSONObject;

public interface JsonResultListener{
    void handleResponse(JSONObject result);
}
