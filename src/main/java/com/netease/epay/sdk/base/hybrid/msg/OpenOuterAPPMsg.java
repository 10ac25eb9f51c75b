/*
 * Holds the openURL, packageName and backupURL of a page's request, after passing the JSON to
 * BaseMsg; missing keys give empty strings, and a null JSON leaves all three null.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;

import org.json.JSONObject;

public class OpenOuterAPPMsg extends BaseMsg {

    public String openURL;
    public String packageName;
    public String backupURL;


    public OpenOuterAPPMsg(JSONObject json) {
        super(json);
        if (json != null) {
            openURL = json.optString("openURL");
            backupURL = json.optString("backupURL");
            packageName = json.optString("packageName");
        }

    }
}
