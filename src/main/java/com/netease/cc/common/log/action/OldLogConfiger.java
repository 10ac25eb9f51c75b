/*
 * Configures logging directly on the static Log class with native output off. ErrorLogger is
 * routed through CompatOldLogAppender back into Log, so both APIs end in the same sink. The thread
 * factory is kept statically and handed to Log both when set and again at start. applyParameter
 * pushes the file level immediately, while the directory and file name take effect only at start.
 */
package com.netease.cc.common.log.action;

import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.log.LogConfig;
import com.netease.cc.common.log.LogUtils2;

import java.util.concurrent.ThreadFactory;

/**
 * 基于old log 日志打印
 */

public class OldLogConfiger implements LogConfiger {
    private static LogParameter parameter = new LogParameter();
    /**
     * Null until storeThreadFactory runs. start passes it to Log even when it is null.
     */
    private static ThreadFactory threadFactory;

    @Override
    public LogConfiger setLogParameter(@NonNull LogParameter logParameter) {
        return applyParameter(logParameter);
    }

    @Override
    public LogConfiger setThreadFactory(ThreadFactory factory) {
        return storeThreadFactory(factory);
    }

    @Override
    public void start(@NonNull Context context) {

        //init oldLogCC
        boolean isLog2Console =false;
        // Reapplies the stored factory, so one set before start is in place before logging is
        // enabled.
        Log.setThreadFactory(threadFactory);
        Log.setEnabled(true);
        Log.setLogDir(parameter.logDir);
        // The upper-cased device id becomes the file name, so a null deviceId would throw here.
        Log.setFileName(parameter.deviceId.toUpperCase());
        Log.setFileMinLevel(parameter.log2FileMinLevel);
        Log.setUseNative(false);
        LogConfig.ConfigBuilder configBuilder = new LogConfig.ConfigBuilder();
        configBuilder.addPrinter(new CompatOldLogAppender());
        ErrorLogger.init(configBuilder.build());
        ErrorLogger.info("OldLogConfiger", "log config , isLog2Console : %s , level2File %s ",
                isLog2Console,LogUtils2.getLevelName(parameter.log2FileMinLevel));
        Log.info("OldLogConfiger", "log with old log", true);
    }

    public OldLogConfiger applyParameter(@NonNull LogParameter parameter) {
        this.parameter.copyFrom(parameter);
        // Takes effect at once, unlike the directory and file name.
        Log.setFileMinLevel(parameter.log2FileMinLevel);
        return this;
    }

    public OldLogConfiger storeThreadFactory(ThreadFactory factory) {
        OldLogConfiger.threadFactory = factory;
        Log.setThreadFactory(factory);
        return this;
    }

    @Override
    public void stop() {
        //do nothing
    }

    @Override
    public String getName() {
        return "OldLog";
    }
}
