/*
 * Handles taps on Mi push notifications. The string from message.c() is parsed as JSON, the click
 * is reported with the tag "miui", and the "type" field picks a NotificationRouter handler.
 * Unknown types and unparsable payloads fall back to the base receiver.
 */
package com.netease.xyqcbg.receivers;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.inner.pushclient.miui.MessageReceiver;
import com.netease.xyqcbg.common.NotificationRouter;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NgPushMiuiReceiver extends MessageReceiver {
    public static Thunder thunder;

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Thunder thunder = NgPushMiuiReceiver.thunder;
        if (thunder != null) {
            Class[] clsArr = {Context.class, MiPushMessage.class};
            if (ThunderUtil.canDrop(new Object[]{context, message}, clsArr, this, thunder, false, 3664)) {
                ThunderUtil.dropVoid(new Object[]{context, message}, clsArr, this, thunder, false, 3664);
                return;
            }
        }
        String title = message.i();
        String content = message.h();
        try {
            // If parsing throws JSONException, no click is reported and the base receiver handles
            // the tap instead.
            JSONObject ext = new JSONObject(message.c());
            NotificationRouter.reportClick(ext.toString(), "miui");
            // A missing "type" counts as 1, so payloads without it go to the type-one handler.
            int type = ext.optInt("type", 1);
            if (type == 1) {
                NotificationRouter.handleTypeOneClick(context, title, content, ext);
            } else if (type == 2) {
                NotificationRouter.handleTypeTwoClick(context, title, content, ext);
            } else {
                // Types other than 1 and 2 are still reported above before the base receiver
                // handles them.
                super.onNotificationMessageClicked(context, message);
            }
        } catch (JSONException e) {
            super.onNotificationMessageClicked(context, message);
        }
    }
}
