/*
 * Installs a process-wide uncaught exception handler only when the epay whitelist config lists the
 * app. Each uncaught throwable's stack trace is logged and sent to data collection, then the crash
 * goes on to the previously installed handler. enter installs the handler and exit restores the
 * saved one.
 */
package com.netease.epay.sdk.crash;

import android.content.Context;

import com.netease.epay.sdk.base.qconfig.CrashManagerWhiteConfig;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * App Crash检测，只在epay配置的白名单程序中有效
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "epaySdkError";

    private boolean isAppInWhiteList;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashManager() {
    }

    public void enter(Context context) {
        CrashManagerWhiteConfig crashManagerWhiteConfig = CrashManagerWhiteConfig.query();
        // A missing config counts as not whitelisted, so nothing is installed.
        isAppInWhiteList = (crashManagerWhiteConfig != null && crashManagerWhiteConfig.isInWhiteList(context));
        if (isAppInWhiteList) {
            // Skipping when already installed keeps mDefaultHandler from pointing at this object,
            // which would make uncaughtException call itself forever.
            if (Thread.getDefaultUncaughtExceptionHandler() == null
                    || Thread.getDefaultUncaughtExceptionHandler() != this) {
                mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }

    public void exit() {
        // Restores only if no other handler replaced this one since enter, so a later handler is
        // not discarded.
        if (isAppInWhiteList && Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
    }

    public static CrashManager getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        handleException(e);
        // Chaining keeps the earlier crash behaviour; when null, nothing further runs.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }

    private void handleException(Throwable e) {
        if (e == null) {
            return;
        }

        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        e.printStackTrace(printer);
        printer.close();
        String trace = writer.toString();
        LogUtil.d(TAG, trace);

        Watch.Builder builder = new SWBuilder();
        builder.action(TAG).errorDes(trace);
        PacManHelper.eat(builder.build());
    }

    /**
     * The instance is created when getInstance first loads this class.
     */
    private static class SingleTonHoler {
        private static CrashManager INSTANCE = new CrashManager();
    }
}
