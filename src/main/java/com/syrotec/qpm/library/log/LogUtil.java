package com.syrotec.qpm.library.log;

/**
 * Another name of the QPM logger, kept for its callers; writes through {@link com.syrotec.qpm.library.log.QpmLogger}.
 */
public class LogUtil {
    public static void log(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.log(tag, msg);
    }
    public static void d(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.d(tag, msg);
    }
}
