/*
 * Turns date strings into epoch milliseconds, and epoch milliseconds back into strings, with
 * SimpleDateFormat. Each call builds its own formatter because SimpleDateFormat is not
 * thread-safe.
 */
package com.netease.cbgbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
  public static long parseDateTime(String serverDateTime)
  {
    return parseDate(serverDateTime, "yyyy-MM-dd HH:mm:ss");
  }

  /**
   * Parses with the default locale and time zone. On a ParseException the stack trace is printed
   * and -1 is returned instead of throwing.
   */
  public static long parseDate(String serverDate, String format)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    long ts = -1;
    try {
      ts = sdf.parse(serverDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ts;
  }

  /**
   * Like the two-argument form, but the text is read as wall time in the given zone.
   */
  public static long parseDate(String serverDate, String format, TimeZone zone)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    sdf.setTimeZone(zone);
    long ts = -1;
    try {
      ts = sdf.parse(serverDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ts;
  }

  public static long parseDate(String serverDate, String format, Locale locale)
  {
    SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
    long ts = -1;
    try {
      ts = sdf.parse(serverDate).getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ts;
  }

  public static String formatDate(long ts, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(new Date(ts));
  }
}
