package tc;

import com.netease.epay.brick.guard.EpayLog;

/** Shim for the obfuscated log helper of the epay data collector: writes through EpayLog. */
public class Logger {
    public static void debug(String msg) {
        EpayLog.logDebug(msg);
    }

    public static void error(String msg) {
        EpayLog.logError(msg);
    }
}
