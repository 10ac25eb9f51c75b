package com.netease.cbg.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;

import org.json.JSONObject;

/**
 * What a tapped push or in-app notification does: its data names the target as "action_url" (an
 * inner action or a page link), which is opened; a message without one opens the app.
 */
public class PushMessageHelper {

    public static final PushMessageHelper instance = new PushMessageHelper();

    public void handleClick(Context context, String title, String content, JSONObject actionData) {
        if (context == null) {
            return;
        }
        String url = actionData == null ? null : actionData.optString("action_url");
        if (!TextUtils.isEmpty(url)) {
            ActionRouter.getInstance().openAction(context, GameContext.getDefault(), url);
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /** Counts the tap: the message's data and how it was shown ("normal", "inApp", "miui" ...). */
    public void traceClick(String actionData, String type) {
        TrackerManager.getInstance().trace(TrackEvent.NOTIFICATION_CLICK.clone()
                .putParam("action_data", actionData)
                .putParam("show_type", type));
    }
}
