package com.netease.cc.common.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day and file-name dates of the log files, in UTC+8 like the time stamps of {@link DefaultLogFormatter}.
 */
public class CLogFormatter {

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08");

    /** The midnight (UTC+8) that starts the day of the given time. */
    public static long getDayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance(ZONE, Locale.CHINA);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The date part of a log file name, e.g. 20240131_093005 (word characters only, one underscore). */
    public static String getFileDateStr(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        format.setTimeZone(ZONE);
        return format.format(new Date(timeMillis));
    }
}
