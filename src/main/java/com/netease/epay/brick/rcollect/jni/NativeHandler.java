/*
 * Bridges native crash signal handling to a Java CrashListener through a lazily created singleton.
 * The first register loads the native library and initializes capture with a tombstones folder
 * under the app files dir, and later calls only re-arm the signal handler. A crash reported
 * through crashCallback may get a Java thread's stack appended, then has its tombstone file passed
 * to FileUtil and its text forwarded to the current listener. The initialized flag and callback
 * field are shared by all these paths.
 */
package com.netease.epay.brick.rcollect.jni;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.netease.epay.brick.rcollect.CrashListener;
import com.netease.epay.brick.rcollect.util.FileUtil;
import com.netease.epay.brick.rcollect.util.NativeLoader;

import java.io.File;
import java.util.Map;

public class NativeHandler {
    /**
     * The holder class defers creating the singleton until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static NativeHandler instance = new NativeHandler();
    }

    private CrashListener callback;
    private boolean initialized;

    private NativeHandler() {
        initialized = false;
    }

    public static NativeHandler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * When already initialized, only the native handler is re-armed. If that fails, control falls
     * through to init, which returns early because initialized is true, so the listener is still
     * stored but nothing is re-armed; the return code of init is ignored either way.
     */
    public void register(Context context, CrashListener callback) {
        if (initialized) {
            if (nativeRegisterCrashSignalHandler() != 0) {
                Log.e("NativeHandler", "register signal failed");
            } else {
                this.callback = callback;
                return;
            }
        }
        init(context);
        this.callback = callback;
    }

    public void unregister() {
        // Cleared before disarming, so a crash reported during unregistration no longer reaches
        // the old listener.
        this.callback = null;
        if (initialized) {
            nativeUnregisterCrashSignalHandler();
        }
    }

    /**
     * Returns -1 for a null context, 0 on success, and -3 when already initialized, when the
     * library load fails, or when native init fails or throws; Throwable is caught, so a link
     * error also ends here.
     */
    private int init(Context context) {
        if (context == null) {
            return -1;
        }
        if (!initialized && NativeLoader.load() == 0) {
            try {
                if (nativeCrashInit(Build.VERSION.SDK_INT, context.getFilesDir() + "/tombstones") != 0) {
                    Log.e("NativeHandler", "init failed");
                    return -3;
                }
                initialized = true;
                return 0;
            } catch (Throwable t) {
                Log.e("NativeHandler", "init failed", t);
            }
        }
        return -3;
    }

    private void handleCrash(String tombstonePath, String crashInfo) {
        if (!TextUtils.isEmpty(tombstonePath)) {
            FileUtil.processFile(new File(tombstonePath));
        }
        if (!TextUtils.isEmpty(crashInfo) && callback != null) {
            callback.onCrash(crashInfo, tombstonePath);
        }
    }

    /**
     * Picks the thread named exactly "main", or else the first thread in map iteration order whose
     * name contains threadName, and writes each frame as an indented "at" line. Returns null when
     * nothing matches or on error; for example, a null threadName makes contains throw.
     */
    private static String getStackTraceOfThread(boolean isMainThread, String threadName) {
        try {
            Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
            for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
                Thread thread = entry.getKey();
                if ((isMainThread && thread.getName().equals("main"))
                        || (!isMainThread && thread.getName().contains(threadName))) {
                    StringBuilder info = new StringBuilder();
                    StackTraceElement[] stackTraces = entry.getValue();
                    for (StackTraceElement stackTrace : stackTraces) {
                        info.append("    at ").append(stackTrace.toString()).append("\n");
                    }
                    return info.toString();
                }
            }

        } catch (Exception ex) {
            Log.e("NativeHandler", "getStacktraceByThreadName failed", ex);
        }
        return null;
    }

    /**
     * The stack is appended only when requested and non-empty; if crashInfo is null, the
     * concatenation yields a string that starts with "null".
     */
    private static void crashCallback(String tombstonePath, String crashInfo, boolean isNeedGetStacktraceForThread, boolean isMainThread, String threadName) {
        if (isNeedGetStacktraceForThread) {
            String stacktrace = getStackTraceOfThread(isMainThread, threadName);
            if (!TextUtils.isEmpty(stacktrace)) {
                crashInfo += stacktrace;
            }
        }
        NativeHandler.getInstance().handleCrash(tombstonePath, crashInfo);
    }

    private static native int nativeCrashInit(int apiLevel, String tombstonePath);

    private static native void nativeTestCrash(int type);

    private static native int nativeRegisterCrashSignalHandler();

    private static native void nativeUnregisterCrashSignalHandler();
}
