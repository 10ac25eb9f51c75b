package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/** The page's wishes for its web view: a title, and whether the left (back/close) buttons go away. */
public class SetWebViewOptionMsg extends BaseMsg {

    public String title;
    public boolean hideLeftBtns;

    public SetWebViewOptionMsg(JSONObject json) {
        super(json);
        if (json != null) {
            title = json.optString("title");
            hideLeftBtns = json.optBoolean("hideLeftBtns");
        }
    }
}
