package com.netease.cbg.viewholder;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Texts of list rows' status lines: collect counts and the time left of an order's state. */
public final class AreaServerFormatter {
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AreaServerFormatter() {
    }

    /** "12人收藏"; "" when nobody collected the equip (the row then hides the line). */
    public static String formatCollectNum(int collectNum) {
        return collectNum > 0 ? String.format("%d人收藏", collectNum) : "";
    }

    /** Milliseconds from now until a server time ("yyyy-MM-dd HH:mm:ss"); 0 when past or unreadable. */
    public static long parseRemainMillis(String serverTime) {
        if (TextUtils.isEmpty(serverTime)) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.CHINA).parse(serverTime);
            return date == null ? 0L : Math.max(0L, date.getTime() - System.currentTimeMillis());
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** A duration as "1天2小时3分4秒", leading zero units left out ("3分4秒", "4秒"). */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long days = seconds / 86400L;
        long hours = seconds % 86400L / 3600L;
        long minutes = seconds % 3600L / 60L;
        long secs = seconds % 60L;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /** The time left of an order state, from seconds: "剩余3分4秒". */
    public static String formatSeconds(long seconds) {
        return "剩余" + formatDuration(seconds * 1000L);
    }

    /** The time left, from milliseconds, as formatDuration writes it. */
    public static String formatMillis(long millis) {
        return formatDuration(millis);
    }
}
