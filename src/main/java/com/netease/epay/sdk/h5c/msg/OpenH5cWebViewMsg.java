/*
 * Extends the web view options with what to load in a new h5c web view: a URL or inline HTML,
 * data, a callback, and whether to close the current view.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;

import org.json.JSONObject;

public class OpenH5cWebViewMsg extends H5cWebViewOptionMsg {
    public boolean closeCurrent;
    public String url;
    public final String callback;
    public String data;
    public String html;

    public OpenH5cWebViewMsg(JSONObject msg) {
        super(msg);
        // Unlike the parent constructor, these reads need a non-null msg.
        closeCurrent = msg.optBoolean("closeCurrent");
        url = msg.optString("url");
        callback = msg.optString("callback");
        data = msg.optString("data");
        html = msg.optString("html");
    }

    public String getData() {
        return data;
    }

    public String validate() {
        // Either url or html is enough. A null return means the message is valid.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(html)) {
            return "url和html不能同时为空";
        }
        return null;
    }
}
