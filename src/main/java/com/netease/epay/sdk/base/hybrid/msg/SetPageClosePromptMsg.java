/*
 * Reads a close-prompt title and status from the request JSON, with status 0 when absent; the JSON
 * is not passed to a BaseMsg constructor.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class SetPageClosePromptMsg extends BaseMsg {

    public String title;

    public int status;

    public SetPageClosePromptMsg(JSONObject json) {
        if (json != null) {
        	title = json.optString("title");
            status = json.optInt("status",0);
        }
    }
}
