package com.netease.cbg.util;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.tracker.action.TrackEvent;

/**
 * Sends a tracking event about a share channel (which app the user picked).
 */
public class TrackHelper {

    public static final TrackHelper instance = new TrackHelper();

    public void logEvent(Context context, TrackEvent event, String channel) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(channel)) {
            event.putParam("channel", channel);
        }
        PageTracker.getInstance().trackEvent(event);
    }
}
