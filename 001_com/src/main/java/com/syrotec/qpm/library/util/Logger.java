package com.syrotec.qpm.library.util;

/**
 * Another name of the QPM logger, kept for its callers; writes through {@link com.syrotec.qpm.library.log.QpmLogger}.
 */
public class Logger {
    public static void log(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.log(tag, msg);
    }
}
