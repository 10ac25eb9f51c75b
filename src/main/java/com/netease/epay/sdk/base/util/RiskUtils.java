package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

/** Device facts the risk control reports with a pay (SendRiskPrePay). */
public class RiskUtils {

    /** When the system last started (epoch millis). */
    public static long bootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** The battery level in percent, or "" when it can't be read. */
    public static String getBatteryInfo(Context context) {
        if (context == null) {
            return "";
        }
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return "";
        }
        return String.valueOf(level * 100 / scale);
    }
}
