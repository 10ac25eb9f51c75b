/*
 * Reads the "data" object from a JSON response. Only when its "uid" equals the current user's id
 * are the "p_lv" and "v_lv" values stored through UserInfoHelper.
 */
package com.netease.ccgroomsdk.activity.uinfo.level;

import androidx.annotation.NonNull;

import com.netease.cc.common.tcp.JsonData;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import org.json.JSONObject;

public class ProfileLevelUpdater {

    public static void updateLevels(@NonNull JsonData jsonData) {
        JSONObject data = jsonData.mJsonData.optJSONObject("data");
        if (data != null && data.optString("uid").equals(UserInfoController.getInstance().userId)) {
            // optInt returns 0 for a missing key, so an absent level is stored as 0.
            int pLv = data.optInt("p_lv");
            int vLv = data.optInt("v_lv");
            UserInfoHelper.setPLevel(pLv);
            UserInfoHelper.setVLevel(vLv);
        }
    }
}
