package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

/** An H5 page asks to put text on the clipboard. */
public class SetClipboardMsg extends BaseMsg {
    public String data;

    public SetClipboardMsg(JSONObject json) {
        super(json);
        if (json != null) {
            data = json.optString("data");
        }
    }
}
