package com.netease.cbg.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records crashes and caught throwables of the app: an uncaught-exception handler written once per
 * process by initCrashHunter, and reportThrowable for errors the code catches. Each record goes to
 * the log and to crash/crash_log.txt in the app's files dir, tagged with the last screen set by
 * setProcessInfo.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final String LOG_DIR = "crash";
    private static final String LOG_FILE = "crash_log.txt";
    private static final long MAX_LOG_SIZE = 512 * 1024;

    private static volatile Context sContext;
    private static volatile String sProcessInfo = "";
    private static volatile boolean sHandlerInstalled;

    private CrashReporter() {
    }

    public static synchronized void initCrashHunter(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHandlerInstalled) {
            return;
        }
        sHandlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                record("crash", thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /**
     * The screen (activity class name) in front when an error happens.
     */
    public static void setProcessInfo(String info) {
        sProcessInfo = info == null ? "" : info;
    }

    public static String getProcessInfo() {
        return sProcessInfo;
    }

    public static void reportThrowable(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        record("caught", Thread.currentThread(), throwable);
    }

    /**
     * Where the records are written, or null before initCrashHunter.
     */
    public static File getLogFile() {
        Context context = sContext;
        if (context == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), LOG_DIR), LOG_FILE);
    }

    private static void record(String kind, Thread thread, Throwable throwable) {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        String entry = time + " " + kind + " pid=" + Process.myPid() + " thread=" + thread.getName()
                + " page=" + sProcessInfo + "\n" + stack + "\n";
        Log.e(TAG, entry);
        File file = getLogFile();
        if (file == null) {
            return;
        }
        synchronized (CrashReporter.class) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                Log.w(TAG, "cannot create " + dir);
                return;
            }
            // Keeps the file small: a full log starts over.
            boolean append = file.length() < MAX_LOG_SIZE;
            try (FileWriter writer = new FileWriter(file, append)) {
                writer.write(entry);
            } catch (Exception e) {
                Log.w(TAG, "cannot write " + file, e);
            }
        }
    }
}
