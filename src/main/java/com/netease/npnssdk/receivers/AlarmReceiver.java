/*
 * Turns every broadcast it receives, whatever the intent's action, into a CHECK_SERVICE start
 * request sent to NpnsPushService.
 */
package com.netease.npnssdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.npnssdk.util.LogUtil;
import com.netease.npnssdk.core.NpnsPushService;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String logTag = LogUtil.getTag(AlarmReceiver.class);

    /**
     * Android creates manifest-declared receivers through a public no-argument constructor.
     */
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ask the push service to verify that it is still running
        Intent serviceIntent = new Intent(context.getApplicationContext(), NpnsPushService.class);
        serviceIntent.setAction("com.netease.npnssdk.intent.CHECK_SERVICE");
        // startService is called again on each broadcast, whether or not the service is already
        // running.
        context.getApplicationContext().startService(serviceIntent);

    }
}
