package com.netease.cbg.util;

import android.text.TextUtils;

import com.netease.cbg.common.AppType;
import com.netease.cbg.config.GlobalManualConfig;

/** What a channel (third-party store) build of the app leaves out. */
public class ChannelHelper {

    /** The game center entry: hidden in channel builds and when no game center page is configured. */
    public static boolean isGameCenterHidden() {
        return AppType.getInstance().isChannel()
                || TextUtils.isEmpty(GlobalManualConfig.getInstance().gameCenterAndroidUrl.value());
    }
}
