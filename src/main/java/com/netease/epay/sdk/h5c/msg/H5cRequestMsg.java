/*
 * Describes an HTTP request sent from the h5c page: URL, optional base URL, method, headers, query
 * params, body and a callback id. validate checks the minimum fields, and getUrl resolves a
 * relative URL against the base. The map getters flatten the JSON objects into string maps.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class H5cRequestMsg extends BaseMsg {
    private String url;
    private String method;
    private JSONObject headers;
    private JSONObject params;
    private String body;
    private String callbackId;
    private String baseURL;


    public H5cRequestMsg(JSONObject msg) {
        super(msg);
        this.url = msg.optString("url");
        this.method = msg.optString("method");
        this.headers = msg.optJSONObject("headers");
        this.params = msg.optJSONObject("params");
        this.body = msg.optString("body");
        // The callback id is read from the callback key.
        this.callbackId = msg.optString("callback");
        this.baseURL = msg.optString("baseURL");
    }

    /**
     * Builds a new map on each call, with every value converted to its string form by optString. A
     * missing headers object gives an empty map, and getParams works the same way.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        if (headers != null) {
            Iterator<String> keys = headers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, headers.optString(key));
            }
        }
        return map;
    }

    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, params.optString(key));
            }
        }
        return map;
    }

    public String getUrl() {
        // Absolute http or https URLs are returned as they are. Otherwise baseURL is joined by
        // plain concatenation with no separator added, so base b plus /x gives b/x.
        if (URLUtil.isNetworkUrl(url)) {
            return url;
        }
        if (!TextUtils.isEmpty(baseURL)) {
            return baseURL + url;
        }
        return url;
    }

    /**
     * Returns an error text for the first missing field, checking url before method. Returns null
     * when both are present.
     */
    public String validate() {
        if (url == null || url.isEmpty()) {
            return "url is empty";
        }
        if (method == null || method.isEmpty()) {
            return "method is empty";
        }
        return null;
    }

    public String getBody() {
        return body;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getMethod() {
        return method;
    }
}
