// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives the push events HMS Core sends to the app and hands them to the callbacks. */
public class HmsMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("message_type");
            if ("new_token".equals(type)) {
                onNewToken(intent.getStringExtra("device_token"));
            } else if ("sent_message".equals(type)) {
                onMessageSent(intent.getStringExtra("message_id"));
            } else if ("send_error".equals(type)) {
                onSendError(intent.getStringExtra("message_id"), new Exception(intent.getStringExtra("error")));
            } else if (intent.hasExtra("message_body")) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

