/*
 * Receives push notifications, decides how each one is shown, then logs a tracking event that
 * records the choice. The ext string is parsed once. On the "miui" service type the base receiver
 * displays the message. Otherwise NotificationRouter may show it in-app, and failing that a system
 * notification is built that opens NotificationHandlerActivity.
 */
package com.netease.xyqcbg.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.push.utils.NotifyMessage;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushClientReceiver;
import com.netease.xyqcbg.activities.NotificationHandlerActivity;
import com.netease.xyqcbg.common.NotificationRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class NgPushReceiver extends PushClientReceiver {
    public static Thunder thunder;

    @Override // com.netease.pushclient.PushClientReceiver
    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        Thunder thunder = NgPushReceiver.thunder;
        if (thunder != null) {
            Class[] clsArr = {Context.class, NotifyMessage.class};
            if (ThunderUtil.canDrop(new Object[]{context, message}, clsArr, this, thunder, false, 3665)) {
                ThunderUtil.dropVoid(new Object[]{context, message}, clsArr, this, thunder, false, 3665);
                return;
            }
        }
        Log.d("ngpush_dev", "has message:" + message + ":" + Thread.currentThread());
        // Stays null if ext fails to parse; display still goes ahead, but reportPush then logs
        // nothing.
        JSONObject ext = null;
        String serviceType = PushSetting.getServiceType(context, context.getPackageName());
        try {
            ext = new JSONObject(message.getExt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The constant comes first in equals, so a null service type just falls through to the
        // other branches.
        if ("miui".equals(serviceType)) {
            super.onReceiveNotifyMessage(context, message);
            reportPush(ext, serviceType, "miui");
        } else if (NotificationRouter.tryShowInApp(context, message.getTitle(), message.getMsg(), ext)) {
            reportPush(ext, serviceType, "inApp");
        } else {
            // Reported before the notification is shown, so the event is already sent if showing
            // fails.
            reportPush(ext, serviceType, "normal");
            Intent intent = new Intent(context, NotificationHandlerActivity.class);
            intent.putExtra("key_title", message.getTitle());
            intent.putExtra("key_content", message.getMsg());
            // The raw ext string is passed rather than the parsed object, so the activity gets it
            // even when parsing failed.
            intent.putExtra("key_ext", message.getExt());
            NotificationRouter.showNotification(context, message.getTitle(), message.getMsg(), message.getExt(), intent);
        }
    }

    /**
     * Builds one "app_push" event with the foreground state, the fixed action "received",
     * cbg_push_id, the full ext text and both types. For example, a non-miui push with ext
     * {"cbg_push_id":"7"} that is not shown in-app gives push_type set to the service type,
     * show_type "normal" and cbg_push_id "7".
     */
    private void reportPush(JSONObject ext, String pushType, String showType) {
        Thunder thunder = NgPushReceiver.thunder;
        if (thunder != null) {
            Class[] clsArr = {JSONObject.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{ext, pushType, showType}, clsArr, this, thunder, false, 3666)) {
                ThunderUtil.dropVoid(new Object[]{ext, pushType, showType}, clsArr, this, thunder, false, 3666);
                return;
            }
        }
        if (ext == null) {
            return;
        }
        try {
            TrackEvent event = new TrackEvent("app_push", "推送日志", true);
            event.addParam("running", "" + ActivityLifecycleHandler.getInstance().isAppForeground());
            event.addParam("action", "received");
            // optString gives "" when the id is absent.
            event.addParam("cbg_push_id", ext.optString("cbg_push_id"));
            event.addParam("ext", "" + ext);
            event.addParam("push_type", pushType);
            event.addParam("show_type", showType);
            TrackerManager.getInstance().trackEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
