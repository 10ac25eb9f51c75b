package com.netease.xyqcbg.common;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the last steps the app went through (screens created and resumed) and writes caught
 * exceptions to the log together with those steps, so a report shows what led to it.
 */
public class ExceptionLogger {
    private static final String TAG = "ExceptionLogger";
    private static final int MAX_STEPS = 30;
    private static final Deque<String> steps = new ArrayDeque<>();

    /** Records one step, e.g. "LoadingActivity.create". */
    public static synchronized void log(String step) {
        if (steps.size() >= MAX_STEPS) {
            steps.removeFirst();
        }
        steps.addLast(step);
    }

    /** Writes a caught exception with the steps before it. */
    public static void log(Throwable e) {
        Log.w(TAG, "caught after " + recentSteps(), e);
    }

    /** An exception the app cannot go on from in the current flow. */
    public static void report(Throwable e) {
        Log.e(TAG, "reported after " + recentSteps(), e);
    }

    public static synchronized String recentSteps() {
        return steps.toString();
    }
}
