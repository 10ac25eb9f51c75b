/*
 * Reads web view chrome options: close and back buttons, visibility and title.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class H5cWebViewOptionMsg extends BaseMsg {
    public boolean showClose;
    public boolean showBack;
    public boolean visible;
    public String title;

    public H5cWebViewOptionMsg(JSONObject msg) {
        super(msg);
        // With a null msg, every flag stays false and the title stays null.
        if (msg != null) {
            this.showClose = msg.optBoolean("showClose");
            this.showBack = msg.optBoolean("showBack");
            this.visible = msg.optBoolean("visible");
            this.title = msg.optString("title");
        }
    }
}
