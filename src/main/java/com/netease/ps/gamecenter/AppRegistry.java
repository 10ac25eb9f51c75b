package com.netease.ps.gamecenter;

import android.text.TextUtils;

import android.content.Context;

/**
 * Finds an app of the game center's home page by its server id.
 */
public class AppRegistry {

    public static DataStructure.AppInfo findApp(Context context, String appId) {
        DataStructure.HomeData data = GameCenterStore.loadCachedData(context);
        if (data == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        for (DataStructure.AppInfo app : data.games) {
            if (appId.equals(app.id)) {
                return app;
            }
        }
        for (DataStructure.AppInfo app : data.tools) {
            if (appId.equals(app.id)) {
                return app;
            }
        }
        return null;
    }
}
