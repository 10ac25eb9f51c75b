/*
 * Arms and cancels per-request timeout alarms with AlarmManager. Each request is identified by its
 * sid and cid. The pair becomes a "sid_cid" map key for the stored PendingIntent and a packed
 * request code that tells broadcasts apart. scheduleTimeout sets a wall-clock alarm that
 * broadcasts the re-connect action with the pair and the request body as extras, and cancelTimeout
 * clears it when a reply arrives. cancelAll clears every stored alarm and posts a simulated
 * TimeoutEvent for each pair other than connect, registration and heartbeat.
 */
package com.netease.cc.tcpclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPConstants;
import com.netease.cc.utils.StringUtil;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeoutAlarms {

    /**
     * Holds only alarms that were actually set; cancelTimeout and cancelAll remove entries once
     * they are cancelled.
     */
    private static final Map<String, PendingIntent> pendingIntents = new ConcurrentHashMap<>();

    private static PendingIntent storeTimeoutIntent(Context context, int sid, int cid, String data) {
        PendingIntent intent =  createTimeoutIntent(context, sid, cid, data);
        pendingIntents.put(makeKey(sid, cid), intent);
        return intent;
    }

    private static PendingIntent getTimeoutIntent(Context context, int sid, int cid, String data) {
        return createTimeoutIntent(context, sid, cid, data);
    }

    /**
     * Intent equality ignores extras, so the request code is what separates alarms for different
     * pairs. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same code and action,
     * so rescheduling a pair, or building one to cancel it, voids the old one. Null data is sent
     * as an empty string.
     */
    private static PendingIntent createTimeoutIntent(Context context, int sid, int cid, String data) {
        Intent intent = new Intent("com.netease.ccgroomsdk.tcp.re-connect");
        int requestCode = makeRequestCode(sid, cid);
        intent.putExtra("param_requestCode", requestCode);
        intent.putExtra("param_sid", sid);
        intent.putExtra("param_cid", cid);
        intent.putExtra("param_data", (data == null) ? "" : data);

        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The delay is the "tcpconnecttimeout" preference when present, else TCP_TIMEOUT, for every
     * pair. RTC alarms follow wall-clock time and do not wake the device.
     */
    public static void scheduleTimeout(Context context, int sid, int cid, String data) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long tcpconnecttimeout = defaultSharedPreferences.getLong("tcpconnecttimeout", TCPConstants.TCP_TIMEOUT);
        long triggerAtTime = System.currentTimeMillis() + tcpconnecttimeout;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC, triggerAtTime, storeTimeoutIntent(context, sid, cid, data));
        }
    }

    public static void cancelTimeout(Context context, int sid, int cid) {
        // A fresh intent with the same request code matches the armed one for AlarmManager.cancel,
        // so the stored instance is not needed here.
        PendingIntent pi = getTimeoutIntent(context, sid, cid, null);

        String key = makeKey(sid, cid);

        if (cancelAlarm(context, pi, key)) {
            pendingIntents.remove(key);
        }
    }

    /**
     * Returns true whenever pi is non-null and key is valid, even if no AlarmManager is available.
     */
    private static boolean cancelAlarm(Context context, PendingIntent pi, String key) {
        if (pi == null || !StringUtil.isValidString(key)) {
            return false;
        }

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pi);
        }
        return true;
    }

    /**
     * Iterating a ConcurrentHashMap key set tolerates concurrent changes, and it.remove deletes
     * the entry from the map. Each key gets a simulated timeout after its alarm is cancelled,
     * whatever cancelResult was.
     */
    public static void cancelAll(Context context) {
        try {
            Iterator<String> it = pendingIntents.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Log.info("TAG_TCP_CONNECTION", String.format("cancelAll mTimeoutMap key: %s", key), true);

                boolean cancelResult = cancelAlarm(context, pendingIntents.get(key), key);

                Log.info("TAG_TCP_CONNECTION", String.format("cancelAll cancelResult: %s", cancelResult) + " key = " + key + "  ", false);
                if (cancelResult) {
                    it.remove();
                }
                dispatchTimeout(key);
            }
        } catch (Exception e) {
            Log.error("TAG_TCP_CONNECTION", String.format("cancelAll error: %s", e.getMessage()), true);
            Log.error("TAG_TCP_CONNECTION", e, true);
        }
    }

    private static void dispatchTimeout(String key) {
        int[] sid_cid = parseKey(key);
        int sid = sid_cid[0], cid = sid_cid[1];

        Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(), "cancelAll sid: %d, cid: %d", sid, cid), true);

        // Skips the connect (0, 0), registration (6144, 105) and heartbeat (6144, 5) timeouts; a
        // key that failed to parse also comes back as (0, 0) and is skipped.
        if ((sid == 0 && cid == 0) ||
                (6144 == sid && 105 == cid) ||
                (6144 == sid && 5 == cid)) {
            Log.info("TAG_TCP_CONNECTION", String.format(Locale.getDefault(),
                    "tcp连接超时、获取Rc4key超时、注册设备超时、心跳超时 或者sid cid值异常，不需要模拟tcp超时event===sid: %d, cid: %d",
                    sid,
                    cid), true);
            return;
        }

        TcpEvents.postTimeoutEvent(sid, cid, new JsonData());
    }

    /**
     * For example, "6144_105" gives {6144, 105} and "-1_5" gives {-1, 5}; a key without exactly
     * two parts yields {0, 0}.
     */
    private static int[] parseKey(String key) {
        int sid = 0;
        int cid = 0;
        try {
            if (StringUtil.isValidString(key)) {
                String[] sid_cid = key.split("_");
                if (sid_cid.length == 2) {
                    sid = StringUtil.safeParseInt(sid_cid[0]);
                    cid = StringUtil.safeParseInt(sid_cid[1]);
                }
            }
        } catch (Exception e) {
            Log.error("TAG_TCP_CONNECTION", String.format("getSid_Cid error%s", e.getMessage()), true);
            Log.error("TAG_TCP_CONNECTION", e, true);
        }

        return new int[]{sid, cid};
    }

    private static String makeKey(int sid, int cid) {
        return sid + "_" + cid;
    }

    /**
     * If either value is -1 the code is 0. Otherwise sid fills the high 16 bits and cid the low
     * 16, e.g. sid 6144 and cid 105 give 6144 * 65536 + 105 = 402653289.
     */
    private static int makeRequestCode(int sid, int cid) {
        if (sid == -1 || cid == -1) {
            return 0;
        } else {
            // sid and cid are shorts, so each pair gets its own code, and only the connect
            // timeout (0, 0) keeps code 0, which the receiver takes as a reconnect.
            return (sid << 16) | (cid & 0xFFFF);
        }
    }
}
