package com.netease.cc.common.log;

import java.util.List;

/**
 * Formats log lines and passes them to the printers of the current LogConfig; before init (and
 * after release) lines go to the console.
 */
public final class ErrorLogger {
    private static final LogConfig CONSOLE = new LogConfig.ConfigBuilder().addPrinter(new ConsoleLogPrinter()).build();
    private static volatile LogConfig config = CONSOLE;

    private ErrorLogger() {
    }

    public static void init(LogConfig logConfig) {
        config = logConfig != null ? logConfig : CONSOLE;
    }

    public static void flush() {
        List<LogPrinter> printers = config.getPrinters();
        for (LogPrinter printer : printers) {
            printer.flush();
        }
    }

    public static void release() {
        flush();
        config = CONSOLE;
    }

    /**
     * stackDepth is kept for the native logger's signature; printers get the line as given.
     */
    public static void print(int priority, int stackDepth, String tag, Throwable throwable, String message, Object[] args) {
        String line = format(message, args);
        for (LogPrinter printer : config.getPrinters()) {
            printer.print(priority, tag, throwable, line, null);
        }
    }

    private static String format(String message, Object[] args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void log(String tag, String message, Object... args) {
        print(android.util.Log.INFO, 5, tag, null, message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        print(android.util.Log.DEBUG, 5, tag, null, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        print(android.util.Log.INFO, 5, tag, null, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        print(android.util.Log.WARN, 5, tag, null, message, args);
    }

    public static void error(String tag, String message, Object... args) {
        print(android.util.Log.ERROR, 5, tag, null, message, args);
    }

    public static void error(String tag, Throwable throwable) {
        print(android.util.Log.ERROR, 5, tag, throwable, throwable == null ? null : throwable.getMessage(), null);
    }

    public static void error(String message, Throwable throwable, Object[] args) {
        print(android.util.Log.ERROR, 5, null, throwable, message, args);
    }

    public static void logInfo(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void logMessage(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void logFormat(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void logError(String tag, String message, Object... args) {
        error(tag, message, args);
    }

    public static void logException(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable, Object[] args) {
        print(android.util.Log.ERROR, 5, tag, throwable, message, args);
    }

    public static void printThrowable(String tag, String message, Throwable throwable) {
        print(android.util.Log.ERROR, 5, tag, throwable, message, null);
    }
}
