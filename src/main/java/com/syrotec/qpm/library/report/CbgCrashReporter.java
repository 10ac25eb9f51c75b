package com.syrotec.qpm.library.report;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Breadcrumbs for crash reports: the last lines logged here are written with a crash's stack.
 */
public final class CbgCrashReporter {
    private static final String TAG = "CbgCrashReporter";
    private static final int MAX_LINES = 50;
    private static final Deque<String> LINES = new ArrayDeque<>();

    private CbgCrashReporter() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
        synchronized (LINES) {
            if (LINES.size() == MAX_LINES) {
                LINES.removeFirst();
            }
            LINES.addLast(System.currentTimeMillis() + " " + message);
        }
    }

    /** The kept lines, oldest first, one per line. */
    public static String recentLines() {
        StringBuilder builder = new StringBuilder();
        synchronized (LINES) {
            for (String line : LINES) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }
}
