package com.netease.xyqcbg.net;

import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.network.CbgHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request of the XYQ screens through the current product's request sender: the API path
 * is resolved against the product's root URL, the callback gets the sending context when it was
 * made without one.
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    public static CbgHttpRequest request(Context context, String apiUrl, JsonResponseCallback callback) {
        return request(context, apiUrl, new HashMap<String, String>(), callback);
    }

    public static CbgHttpRequest request(Context context, String apiUrl, Bundle params, JsonResponseCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        return request(context, apiUrl, map, callback);
    }

    public static CbgHttpRequest request(Context context, String apiUrl, Map<String, String> params, JsonResponseCallback callback) {
        if (callback.getContext() == null) {
            callback.setContext(context);
        }
        return ProductFactory.getInstance().getHttp().request(apiUrl, params, callback);
    }

    /** A GET without parameters to a path of the product's API (e.g. "comment/user_info"). */
    public static CbgHttpRequest fetch(Context context, String apiUrl, JsonResponseCallback callback) {
        return request(context, apiUrl, callback);
    }
}
