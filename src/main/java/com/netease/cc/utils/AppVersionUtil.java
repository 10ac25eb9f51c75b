package com.netease.cc.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.netease.ccgroomsdk.config.AppConfig;

/**
 * Device and app-version queries (DeviceInfo's), plus the per-version page settings the online
 * config carries.
 */
public class AppVersionUtil extends DeviceInfo {
    /**
     * True when this app version is listed in the online config's "hide_page_list" (comma-joined
     * version names).
     */
    public static boolean isInHidePageList(Context context) {
        String list = AppConfig.getDbValue("hide_page_list", "");
        String version = getVersionName(context);
        if (StringUtil.isEmpty(list) || StringUtil.isEmpty(version)) {
            return false;
        }
        for (String item : list.split(",")) {
            if (version.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Dialogs slide in from the right in landscape and from the bottom in portrait. */
    public static int getDialogGravity(Activity activity) {
        return isLandscape(activity) ? (Gravity.END | Gravity.CENTER_VERTICAL) : Gravity.BOTTOM;
    }
}
