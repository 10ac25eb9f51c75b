// Stand-in for the NGPush SDK's MIUI channel receiver (com.netease.inner.pushclient.miui.MessageReceiver),
// which can't be had: a tapped MiPush notification opens the app through the SDK's NgpushActvity.
package com.netease.inner.pushclient.miui;

import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.PushLog;
import com.netease.pushclient.NgpushActvity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MessageReceiver extends PushMessageReceiver {

    private static final String TAG = "NGPush_MIUI_MessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushLog.d(TAG, "notification clicked: " + message);
        context.startActivity(new Intent(context, NgpushActvity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
