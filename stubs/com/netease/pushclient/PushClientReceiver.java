// Stand-in for the NGPush client SDK's app-side receiver (com.netease.pushclient.PushClientReceiver),
// which can't be had: it takes the message broadcasts the push channels send to the app
// (com.netease.inner.pushclient.PushClientReceiver.ACTION_MESSAGE, the message as JSON in "message")
// and hands each message to onReceiveNotifyMessage, whose default posts it as a system
// notification that opens the app.
package com.netease.pushclient;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.netease.push.utils.NotifyMessage;
import com.netease.push.utils.NotifyMessageImpl;

public class PushClientReceiver extends BroadcastReceiver {

    private static final String TAG = "NGPush_PushClientReceiver";
    /** The notification channel the SDK's own notifications are posted in. */
    public static final String CHANNEL_ID = "ngpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !com.netease.inner.pushclient.PushClientReceiver.ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String text = intent.getStringExtra("message");
        if (text == null) {
            return;
        }
        NotifyMessage message;
        try {
            message = NotifyMessageImpl.readFromJsonString(text);
        } catch (Exception e) {
            Log.e(TAG, "bad push message: " + text, e);
            return;
        }
        onReceiveNotifyMessage(context, message);
    }

    /** Posts the message as a notification; a tap opens the app through NgpushActvity. */
    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, NgpushActvity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getMsg())
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
