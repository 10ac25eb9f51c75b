// Stand-in for Honor Push SDK (com.hihonor.push.sdk) (vendor SDK, not on Maven Central)
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives Honor push events and hands them to the callbacks. */
public class HonorMessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("push_token")) {
                onNewToken(intent.getStringExtra("push_token"));
            } else if (intent.hasExtra("push_data")) {
                onMessageReceived(new HonorPushDataMsg(intent.getIntExtra("push_type", 0),
                        intent.getLongExtra("push_msg_id", 0L), intent.getIntExtra("push_version", 0),
                        intent.getStringExtra("push_data")));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

