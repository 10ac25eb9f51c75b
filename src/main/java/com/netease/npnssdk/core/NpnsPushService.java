package com.netease.npnssdk.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.netease.npnssdk.receivers.AlarmReceiver;
import com.netease.npnssdk.util.LogUtil;

/**
 * The NPNS push service. It stays started; every CHECK_SERVICE call (sent by AlarmReceiver)
 * proves it alive and arms the next check, so the service is restarted if the system killed it.
 */
public class NpnsPushService extends Service {
    public static final String ACTION_CHECK_SERVICE = "com.netease.npnssdk.intent.CHECK_SERVICE";
    /** Time between two keep-alive checks. */
    public static final long CHECK_INTERVAL_MS = 5 * 60 * 1000L;
    private static final String logTag = LogUtil.getTag(NpnsPushService.class);

    private int mChecks;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CHECK_SERVICE.equals(action)) {
            mChecks++;
            LogUtil.i(logTag, "service alive, check #" + mChecks);
        } else {
            LogUtil.i(logTag, "service started, action=" + action);
        }
        scheduleNextCheck(this);
        return START_STICKY;
    }

    /** Arms the alarm that sends the next check to AlarmReceiver. */
    static void scheduleNextCheck(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            LogUtil.e(logTag, "no AlarmManager, keep-alive check not scheduled");
            return;
        }
        Intent alarm = new Intent(context, AlarmReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + CHECK_INTERVAL_MS, pending);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
