/*
 * Stores the chosen bitrate and fill-screen flag through AppConfig, passing along with each value
 * whether the device is on Wi-Fi at the moment of saving.
 */
package com.netease.ccgroomsdk.controller.state;

import com.netease.cc.utils.NetworkUtil2;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;

public class VideoConfigHelper {
    private static VideoConfigHelper instance;

    public static void saveVideoConfig(String vbr, boolean fillScreen) {
        boolean isWifi = NetworkUtil2.isWifi(CCGRoomSDKMgr.mContext);
        AppConfig.setStringForFlag(vbr, isWifi);
        AppConfig.setBooleanForFlag(fillScreen, isWifi);
    }
}
