/*
 * Holds the routeURL and downloadURL of a page's request, after passing the JSON to BaseMsg; a
 * missing key gives an empty string, and a null JSON leaves both null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OpenEpayAppMsg extends BaseMsg {

    public String routeURL;
    public String downloadURL;


    public OpenEpayAppMsg(JSONObject json) {
        super(json);
        if (json != null) {
            routeURL = json.optString("routeURL");
            downloadURL = json.optString("downloadURL");
        }

    }
}
