package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.tracker.action.TrackEvent;

/**
 * Tracking shortcuts: an event about a share channel (which app the user picked), and the page
 * view of a screen under a readable page name.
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

    /** Records that the activity shows the named page (e.g. "收支明细页"). */
    public void trackPageView(Activity activity, String pageName) {
        if (activity == null || TextUtils.isEmpty(pageName)) {
            return;
        }
        PageTracker.getInstance().startPageLoad(activity, pageName, true);
    }
}
