package com.netease.epay.sdk.base.hybrid.outer;

import android.content.Context;

import com.netease.epay.sdk.base.hybrid.JsCallback;

import org.json.JSONObject;

/** A command the host app sends the SDK outside of a web page. */
public interface OuterHybridHandler {
    void handle(Context context, String cmdName, JSONObject cmdData, JsCallback callback);
}
