package com.netease.ntunisdk.httpdns;

import org.json.JSONObject;

/**
 * The app's callback for one httpdns request: the code (0 ok, 4 and 5 are errors) and the
 * resolved addresses as JSON.
 */
public interface HttpDnsCallBack {
    void onResult(int code, JSONObject result);
}
