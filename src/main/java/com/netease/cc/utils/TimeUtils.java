package com.netease.cc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** 75 gives "01:15", 3725 gives "1:02:05". */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        int hours = s / 3600;
        int minutes = (s % 3600) / 60;
        int rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, rest);
    }

    /** Whole minutes, rounded up: 61 seconds gives 2. */
    public static int formatMinutes(int seconds) {
        return (Math.max(0, seconds) + 59) / 60;
    }

    /** An upload time (seconds since 1970) as "yyyy-MM-dd". */
    public static String formatUploadTime(long timeSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeSeconds * 1000L));
    }
}
