/*
 * Holds the toast text from the "title" key: empty when the key is missing, null when the JSON is
 * null, and the JSON is not passed to BaseMsg.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class ShowToastMsg extends BaseMsg {

    public String title;

    public ShowToastMsg(JSONObject json) {
        if (json != null) {
            title = json.optString("title");
        }
    }
}
