package com.syrotec.qpm.library.logging;

/**
 * Another name of the QPM logger, kept for its callers; writes through {@link com.syrotec.qpm.library.log.QpmLogger}.
 */
public class QpmLogger {
    public static void log(String tag, String msg) {
        com.syrotec.qpm.library.log.QpmLogger.log(tag, msg);
    }
}
