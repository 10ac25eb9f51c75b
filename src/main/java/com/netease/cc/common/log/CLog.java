package com.netease.cc.common.log;

/**
 * Short-named logging onto ErrorLogger; a trailing Boolean or Throwable argument is taken as the
 * write-to-file flag or the error.
 */
public final class CLog {
    private CLog() {
    }

    private static void print(int priority, String tag, String msg, Object[] extra) {
        Throwable err = null;
        if (extra != null) {
            for (Object o : extra) {
                if (o instanceof Throwable) {
                    err = (Throwable) o;
                }
            }
        }
        ErrorLogger.print(priority, 5, tag, err, msg, null);
    }

    public static void d(String tag, String msg, Object... extra) {
        print(android.util.Log.DEBUG, tag, msg, extra);
    }

    public static void i(String tag, String msg, Object... extra) {
        print(android.util.Log.INFO, tag, msg, extra);
    }

    public static void w(String tag, String msg, Object... extra) {
        print(android.util.Log.WARN, tag, msg, extra);
    }

    public static void e(String tag, String msg, Object... extra) {
        print(android.util.Log.ERROR, tag, msg, extra);
    }

    public static void wt(String tag, String msg, Object... extra) {
        print(android.util.Log.ASSERT, tag, msg, extra);
    }

    /** Writes out what the printers buffer; sync is kept for the callers' signature. */
    public static void flush(boolean sync) {
        ErrorLogger.flush();
    }

    /** Flushes and drops the configured printers; the console takes over. */
    public static void release(boolean sync) {
        ErrorLogger.release();
    }
}
