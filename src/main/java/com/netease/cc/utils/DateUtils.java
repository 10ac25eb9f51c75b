/*
 * Date helpers that all work in the fixed GMT+08 zone. newFormat builds formatters in that zone
 * and getChinaCalendar builds calendars in it; the formatting, parsing and same-day checks all
 * rest on those two.
 */
package com.netease.cc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 中国所在的时区 +8
     */
    private final static String TimeZoneCCReserveTime = "GMT+08";

    private static SimpleDateFormat timeFormat = newFormat("HH:mm:ss");

    private static SimpleDateFormat monthDayTimeFormat = newFormat("M.d/HH:mm:ss");

    public static Calendar getChinaCalendar() {
        // Each call returns a fresh Calendar holding the current instant, so callers can change it
        // without affecting anyone else.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TimeZoneCCReserveTime));
        return calendar;
    }

    public static SimpleDateFormat newFormat(String pattern) {
        // The locale is the device default but the zone is fixed, so one instant formats to the
        // same clock time on any device.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(TimeZoneCCReserveTime));
        return format;
    }

    private static String formatDate(Date date, String pattern) {
        return newFormat(pattern).format(date);
    }

    public static String formatNow(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 判断两个时间戳，是否在天维度上是相同的
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar calendar1 = DateUtils.getChinaCalendar();
        calendar1.setTimeInMillis(time1);
        Calendar calendar2 = DateUtils.getChinaCalendar();
        calendar2.setTimeInMillis(time2);
        // Year, month and day are compared in GMT+08. Times of 23:30 and 00:30 an hour later fall
        // on different GMT+08 days and give false, even if both land on one day in the device's
        // zone.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Gives the same result as formatNow.
     */
    public static String formatTimestamp(String pattern){
        return formatDate(new Date(),pattern);
    }

    public static long parseToMillis(String time){
        // The text is parsed as yyyy-MM-dd HH:mm:ss in GMT+08. A string that does not parse prints
        // its stack trace and gives -1.
        SimpleDateFormat formAt = newFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formAt.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(date != null){
            return date.getTime();
        }
        return -1;
    }

    /** True when the time (ms) falls on today's date in China time. */
    public static boolean isToday(long timeMillis) {
        return isSameDay(timeMillis, System.currentTimeMillis());
    }
}
