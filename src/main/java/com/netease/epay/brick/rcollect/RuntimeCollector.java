package com.netease.epay.brick.rcollect;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the app for crashes that involve the SDK: Java crashes through the default uncaught
 * exception handler (passed on to the previous handler afterwards), native crashes through the
 * native collector. Each problem goes to its configured disposer with the cared-about code found.
 */
public class RuntimeCollector implements CollectReporter {
    public static final String TYPE_JAVA_CRASH = "java_crash";
    public static final String TYPE_NATIVE_CRASH = "native_crash";

    private static final RuntimeCollector INSTANCE = new RuntimeCollector();
    private CollectConfig config;
    private Thread.UncaughtExceptionHandler previous;
    private BaseCollector nativeCollector;
    private boolean started;

    public static RuntimeCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void init(CollectConfig config) {
        this.config = config;
    }

    public synchronized void start(Context context) {
        if (config == null || started) {
            return;
        }
        started = true;
        if (config.enableJavaCrash) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                report(TYPE_JAVA_CRASH, Log.getStackTraceString(e), e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            });
        }
        if (config.enableNativeCrash) {
            try {
                nativeCollector = (BaseCollector) Class.forName("com.netease.epay.brick.rcollect.jni.NativeCollector").newInstance();
                nativeCollector.start(context, config, this);
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.w("RuntimeCollector", "native collector unavailable", e);
            }
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (config != null && config.enableJavaCrash) {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        if (nativeCollector != null) {
            nativeCollector.stop();
            nativeCollector = null;
        }
    }

    @Override
    public void report(String type, String info, Object raw) {
        CollectConfig c = config;
        if (c == null) {
            return;
        }
        Disposer disposer = TYPE_JAVA_CRASH.equals(type) ? c.javaCrashDisposer : c.nativeCrashDisposer;
        CareAboutProvider care = TYPE_JAVA_CRASH.equals(type) ? c.javaCrashCareSource : c.nativeCrashCareSource;
        if (disposer == null) {
            return;
        }
        disposer.dispose(info, raw);
        List<String> found = new ArrayList<>();
        if (care != null && care.careAbout() != null && info != null) {
            for (String s : care.careAbout()) {
                if (info.contains(s)) {
                    found.add(s);
                }
            }
        }
        disposer.foundCareList(found);
    }
}
