package com.netease.cbg.common;

import org.json.JSONObject;

/** The web page side of a bridge call: where a native result for a page goes. */
public final class JsBridge {

    private JsBridge() {
    }

    /** Receives the result for the page's JS function of the given name. */
    public interface JsCallback {
        void onResult(String callbackName, JSONObject data);
    }
}
