package com.netease.xyqcbg.common;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbgbase.model.AdvertiseConfig;
import com.netease.xyqcbg.model.ActionEvent;

/**
 * Carries out what a click on an advertisement asks for: its action is a link handled like any
 * link into the app; "donothing" (or no action) does nothing.
 */
public class AdvertiseHandler {
    private static final AdvertiseHandler instance = new AdvertiseHandler();

    public static AdvertiseHandler getInstance() {
        return instance;
    }

    public void onAdvertiseClick(Activity activity, AdvertiseConfig config) {
        if (config == null || TextUtils.isEmpty(config.action) || "donothing".equals(config.action)) {
            return;
        }
        ActionDispatcher.getInstance().dispatch(activity, new ActionEvent(config.action, 10));
    }
}
