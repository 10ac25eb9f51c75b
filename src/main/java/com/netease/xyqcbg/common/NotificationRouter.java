package com.netease.xyqcbg.common;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.netease.cbg.R;
import com.netease.cbg.common.ActionRouter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.PushMessageHelper;
import com.netease.cbg.module.push.FloatLayerNotifyManager;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.popup.AppNotificationCenter;
import com.netease.xyqcbg.notification.SubscribeNotifier;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Where a push message goes: into the running app as an in-app notification, or to the system
 * notification bar, whose tap opens the handler screen given by the receiver. Taps on a vendor
 * channel's own notification come back here by the message's "type": 1 a general message (its
 * "action_url" is opened), 2 an equip message of one game ("product"), opened in that game.
 */
public class NotificationRouter {

    public static final String CHANNEL_ID = "cbg_push";
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /** Counts a tap on a push notification; showType names the channel or the way it was shown. */
    public static void reportClick(String ext, String showType) {
        PushMessageHelper.instance.traceClick(ext, showType);
    }

    public static void handleTypeOneClick(Context context, String title, String content, JSONObject ext) {
        PushMessageHelper.instance.handleClick(context, title, content, ext);
    }

    public static void handleTypeTwoClick(Context context, String title, String content, JSONObject ext) {
        String product = ext.optString("product");
        String url = ext.optString("action_url");
        if (TextUtils.isEmpty(product) || TextUtils.isEmpty(url)) {
            PushMessageHelper.instance.handleClick(context, title, content, ext);
            return;
        }
        if (!(context instanceof Activity)) {
            context = contextForStart(context);
        }
        ActionRouter.getInstance().openActionWithProduct(context, ProductFactory.forProduct(product), url);
    }

    /**
     * Shows the message inside the app when one of its screens is in front: a message carrying a
     * float-layer kind ("popup_data_type") goes to the float layers' queue, any other one is shown
     * as an in-app notification. False when the app is in the background (or the message has no
     * data), so the caller posts a system notification.
     */
    public static boolean tryShowInApp(Context context, String title, String content, JSONObject ext) {
        if (ext == null || !ActivityLifecycleHandler.getInstance().isAppForeground()) {
            return false;
        }
        Activity top = ActivityLifecycleHandler.getInstance().getTopActivity();
        if (top == null || top.isFinishing()) {
            return false;
        }
        if (ext.has("popup_data_type")) {
            FloatLayerNotifyManager.INSTANCE.handleRawMessage(ext.toString());
            return true;
        }
        AppNotificationCenter.getInstance().show(SubscribeNotifier.createNotification(top, title, content, ext, false));
        return true;
    }

    /** Posts the message in the notification bar; a tap starts the given intent. */
    public static void showNotification(Context context, String title, String content, String ext, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        int id = nextId.getAndIncrement();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // each notification keeps its own extras: the request code differs
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(pending)
                .build());
    }

    private static Context contextForStart(Context context) {
        Activity top = ActivityLifecycleHandler.getInstance().getTopActivity();
        return top != null ? top : context;
    }
}
