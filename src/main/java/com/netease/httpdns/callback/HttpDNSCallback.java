/*
 * Callback whose onResult ignores the data it receives.
 */
package com.netease.httpdns.callback;

import org.json.JSONObject;

public class HttpDNSCallback implements Callback{

    @Override
    public void onResult(JSONObject data) {
    }
}
