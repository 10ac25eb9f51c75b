/*
 * Callback through which the plugin controller hands an activity's config entry and call data
 * onward.
 */
package com.netease.ccgroomsdk.controller.activityplugin;

import org.json.JSONObject;

public interface ActivityDataListener {
    void onActivityData(ActConfigJsonModel.DataBean configData, String funcStr, JSONObject viewerJsonObj, int publicType);

}
