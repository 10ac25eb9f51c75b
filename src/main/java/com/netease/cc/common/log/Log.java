/*
 * Static front end for app logging; every named level method funnels into print. In native mode
 * print hands the entry to ErrorLogger. Otherwise it resolves a tag and sends the entry to logcat
 * and, through a lazily created file session, to AsyncLogWriter. Settings live in static fields
 * set by the setters. setThreadFactory must be called before setEnabled, because setEnabled
 * creates the writer's executor only once, from the factory held at that moment.
 */
package com.netease.cc.common.log;

import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 取代logcat以及自定义log封装类；
 * 可以输出到控制台也可以输出到文件；
 */
public final class Log {
    private static final Object[] emptyArgs = new Object[0];
    public static String tag = "";
    //是否输出log
    protected static boolean enabled = true;
    //是否将log输出到控制台
    protected static boolean consoleEnabled = true;

    /**
     * Created on the first file write and reused after that, with its directory and name refreshed
     * on every later write.
     */
    private static LogFileSession fileSession = null;

    //最小写入到日志文件的log级别
    private static int fileMinLevel = -1;
    //log保存的路径
    private static String logDir = null;
    //log文件名
    private static String fileName = null;
    private static ThreadFactory threadFactory = null;
    /**
     * When this is true, print skips the enabled, console and file handling here and passes
     * everything to ErrorLogger.
     */
    private static boolean useNative = false;

    public static void setUseNative(boolean useNative) {
        Log.useNative = useNative;
    }

    /**
     * 打印log的入口
     *
     * @param level         log级别
     * @param logToFileMode 是否写入到文件
     */
    public static void print(LEVEL level, String tag, String content, Throwable err, boolean logToFileMode) {
        if (useNative) {
            // In native mode an entry bound for file is raised to at least fileMinLevel. Example:
            // DEBUG (3) with fileMinLevel 4 goes out as 4, while an entry not marked for file
            // keeps its own level.
            int mode = level.level;
            if (logToFileMode) {
                mode = mode < fileMinLevel ? fileMinLevel : mode;
            }
            ErrorLogger.print(mode, 5, tag, err, content, emptyArgs);
            return;
        }
        // The enabled switch is checked only after the native branch, so turning it off has no
        // effect in native mode.
        if (!enabled) {
            return;
        }
        // The tag is resolved once here, so the console line and the file line carry the same tag.
        tag = resolveTag(tag);

        //输出到控制台
        if (consoleEnabled) {
            // Console output ignores fileMinLevel and logToFileMode; every entry reaches logcat
            // while consoleEnabled is true.
            printToConsole(level, tag, content, err);
        }

        //输出到文件,只输出比最小level要高的log
        if (logToFileMode || level.level >= fileMinLevel) {
            writeToFile(level, tag, content, err);
        }
        return;
    }

    /**
     * Order of choice: the given tag, then the global Log.tag, then the class name of the first
     * stack frame outside this class after entering it. Returns null if no such frame exists.
     */
    private static String resolveTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }

        if (!TextUtils.isEmpty(Log.tag)) {
            return Log.tag;
        }

        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // Skips the frames before and inside this class, wrappers such as error() included, to
        // reach the method that called into the logger.
        boolean inLog = false;
        for (StackTraceElement trace : traces) {
            if (Log.class.getName().equals(trace.getClassName())) {
                inLog = true;
            } else if (inLog) {
                return trace.getClassName();
            }
        }
        return null;
    }

    /**
     * Each constant carries the matching android.util.Log priority number and a one-letter name;
     * print uses the number for file filtering and for native mode.
     */
    public enum LEVEL {
        VERBOSE(2, "V"),
        DEBUG(3, "D"),
        INFO(4, "I"),
        WARN(5, "W"),
        ERROR(6, "E"),
        ASSERT(7, "A");

        public final String levelString;
        public final int level;

        private LEVEL(int level, String levelString) {
            this.level = level;
            this.levelString = levelString;
        }

        public int getLevel() {
            return this.level;
        }
    }

    public static void setFileMinLevel(int level) {
        Log.fileMinLevel = level;
        // Each setter also reports the new value to logcat under the tag "Log", regardless of the
        // enabled and console switches.
        android.util.Log.d("Log", "setLogToFileMinLevel = " + level);
    }

    public static void setLogDir(String dirName) {
        Log.logDir = dirName;
        android.util.Log.d("Log", "setLogDir = " + dirName);
    }

    public static void setFileName(String fileName) {
        Log.fileName = fileName;
        android.util.Log.d("Log", "setFileName = " + fileName);
    }

    protected static void printToConsole(LEVEL level, String tag, String content, Throwable err) {
        // Each level maps to the matching android.util.Log call. For WARN and ASSERT with a
        // throwable and empty content, the overload that takes only the throwable is used.
        switch (level) {
            case VERBOSE:
                if (err == null) {
                    android.util.Log.v(tag, content);
                } else {
                    android.util.Log.v(tag, content, err);
                }
                break;
            case DEBUG:
                if (err == null) {
                    android.util.Log.d(tag, content);
                } else {
                    android.util.Log.d(tag, content, err);
                }
                break;
            case INFO:
                if (err == null) {
                    android.util.Log.i(tag, content);
                } else {
                    android.util.Log.i(tag, content, err);
                }
                break;
            case WARN:
                if (err == null) {
                    android.util.Log.w(tag, content);
                } else {
                    if (TextUtils.isEmpty(content)) {
                        android.util.Log.w(tag, err);
                    } else {
                        android.util.Log.w(tag, content, err);
                    }
                }
                break;
            case ERROR:
                if (err == null) {
                    android.util.Log.e(tag, content);
                } else {
                    android.util.Log.e(tag, content, err);
                }
                break;
            case ASSERT:
                if (err == null) {
                    android.util.Log.wtf(tag, content);
                } else {
                    if (TextUtils.isEmpty(content)) {
                        android.util.Log.wtf(tag, err);
                    } else {
                        android.util.Log.wtf(tag, content, err);
                    }
                }
                break;
        }
    }

    private static void writeToFile(LEVEL level, String tag, String content, Throwable err) {
        // update runs on every write, so a directory or file name set after the first write is
        // picked up.
        if (fileSession == null) {
            fileSession = new LogFileSession.LogFileSessionImpl(logDir, fileName, "");
        } else {
            fileSession.update(logDir, fileName, "");
        }
        // Hands the raw level, tag, content and throwable to AsyncLogWriter, whose executor
        // setEnabled provides.
        AsyncLogWriter.write(fileSession.getLogFile(), level, tag, content, err);
    }

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
        // The executor is created only once; later calls keep it and change only the flag.
        if (AsyncLogWriter.getExecutor() == null) {
            AsyncLogWriter.setExecutor(Executors.newSingleThreadExecutor(threadFactory));
        }
    }

    /**
     * Read only when setEnabled creates the executor; setting it later does not change an executor
     * that already exists.
     */
    public static void setThreadFactory(ThreadFactory factory) {
        threadFactory = factory;
    }

    /**
     * The overloads below differ only in level, in whether a throwable is passed and in whether
     * the entry is forced to file. Those without a tag let print resolve one.
     */
    public static void verbose(String tag, String content) {
        print(LEVEL.VERBOSE, tag, content, null, false);
    }

    public static void verbose(String tag, String content, boolean writeToFile) {
        print(LEVEL.VERBOSE, tag, content, null, writeToFile);
    }

    public static void verbose(String tag, String content, Throwable err, boolean writeToFile) {
        print(LEVEL.VERBOSE, tag, content, err, writeToFile);
    }

    public static void debug(String tag, String content) {
        print(LEVEL.DEBUG, tag, content, null, false);
    }

    public static void debug(String tag, String content, boolean writeToFile) {
        print(LEVEL.DEBUG, tag, content, null, writeToFile);
    }

    public static void debug(String tag, String content, Throwable err, boolean writeToFile) {
        print(LEVEL.DEBUG, tag, content, err, writeToFile);
    }

    public static void info(String tag, String content) {
        print(LEVEL.INFO, tag, content, null, false);
    }

    public static void info(String tag, String content, boolean writeToFile) {
        print(LEVEL.INFO, tag, content, null, writeToFile);
    }

    public static void warn(String tag, String content) {
        print(LEVEL.WARN, tag, content, null, false);
    }

    public static void warn(String tag, String content, boolean writeToFile) {
        print(LEVEL.WARN, tag, content, null, writeToFile);
    }

    public static void warn(String tag, String content, Throwable err, boolean writeToFile) {
        print(LEVEL.WARN, tag, content, err, writeToFile);
    }

    public static void warn(String content, Throwable err, boolean writeToFile) {
        print(LEVEL.WARN, null, content, err, writeToFile);
    }

    public static void error(String tag, String content, boolean writeToFile) {
        print(LEVEL.ERROR, tag, content, null, writeToFile);
    }

    public static void error(String content, boolean writeToFile) {
        print(LEVEL.ERROR, null, content, null, writeToFile);
    }

    public static void error(String tag, String content, Throwable err, boolean writeToFile) {
        print(LEVEL.ERROR, tag, content, err, writeToFile);
    }

    public static void error(String content, Throwable err, boolean writeToFile) {
        print(LEVEL.ERROR, null, content, err, writeToFile);
    }

    /**
     * The short names forward to the long-form methods with the same arguments.
     */
    public static void v(String tag, String content, boolean writeToFile) {
        verbose(tag, content, writeToFile);
    }

    public static void d(String tag, String content) {
        debug(tag, content);
    }

    public static void d(String tag, String content, boolean writeToFile) {
        debug(tag, content, writeToFile);
    }

    public static void d(String tag, String content, Throwable err, boolean writeToFile) {
        debug(tag, content, err, writeToFile);
    }

    public static void i(String tag, String content, boolean writeToFile) {
        info(tag, content, writeToFile);
    }

    public static void w(String tag, String content, boolean writeToFile) {
        warn(tag, content, writeToFile);
    }

    public static void w(String tag, String content, Throwable err, boolean writeToFile) {
        warn(tag, content, err, writeToFile);
    }

    public static void e(String tag, String content, boolean writeToFile) {
        error(tag, content, writeToFile);
    }

    public static void e(String tag, String content, Throwable err, boolean writeToFile) {
        error(tag, content, err, writeToFile);
    }

    public static void info(String tag, String content, Throwable err, boolean writeToFile) {
        print(LEVEL.INFO, tag, content, err, writeToFile);
    }

    public static void logError(String tag, String content, boolean writeToFile) {
        error(tag, content, writeToFile);
    }

    public static void logException(String tag, Throwable err, boolean writeToFile) {
        // The throwable's own message becomes the content. With a null throwable the content is
        // empty and nothing is attached.
        error(tag, err == null ? "" : err.getMessage(), err, writeToFile);
    }

    public static void logThrowable(String tag, Throwable err, boolean writeToFile) {
        // logThrowable, printException and exception all reduce to logException.
        logException(tag, err, writeToFile);
    }

    public static void printException(String tag, Throwable err, boolean writeToFile) {
        logException(tag, err, writeToFile);
    }

    public static void exception(String tag, Throwable err, boolean writeToFile) {
        logException(tag, err, writeToFile);
    }

    public static void errorWithMessage(String tag, String content, Throwable err, boolean writeToFile) {
        error(tag, content, err, writeToFile);
    }
}
