package com.syrotec.qpm.library.log;

/**
 * Another name of the QPM logger, kept for its callers; writes through {@link com.syrotec.qpm.library.log.QpmLogger}.
 */
public class Logger {
    public static void log(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.log(tag, msg);
    }
    public static void i(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.i(tag, msg);
    }
    public static void e(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.e(tag, msg);
    }
}
