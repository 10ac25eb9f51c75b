/*
 * Configures logging through a CompositeLogPrinter. Parameters live in one static LogParameter
 * shared by every instance. start builds the printer from them, sets the static Log options and
 * initializes ErrorLogger with that printer as its only printer. applyParameter called before
 * start only stores values, while after start it also updates the live printer's level. stop
 * releases ErrorLogger first, then closes the printer.
 */
package com.netease.cc.common.log.action;

import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.CompositeLogPrinter;
import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.log.LogConfig;
import com.netease.cc.common.log.LogFileSession;
import com.netease.cc.common.log.LogUtils2;

import java.io.File;
import java.util.concurrent.ThreadFactory;

/**
 * 基于新日志库的日志打印
 */

public class NewLogConfiger implements LogConfiger {
    /**
     * Static and updated in place by copyFrom, so start sees whatever values were applied last on
     * any instance.
     */
    private static  LogParameter parameter = new LogParameter();
    /**
     * Null until start runs, and applyParameter checks it to decide whether to push a new level to
     * the printer.
     */
    private static CompositeLogPrinter appender;

    @Override
    public LogConfiger setLogParameter(@NonNull LogParameter logParameter) {
        return applyParameter(logParameter);
    }

    @Override
    public LogConfiger setThreadFactory(ThreadFactory factory) {
        return withThreadFactory(factory);
    }

    @Override
    public void start(@NonNull Context context) {

        //init newLogCC
        boolean isLog2Console =false;

        // The upper-cased device id names the final log file, so a null deviceId would throw here.
        // The default is an empty string.
        String logFileName = new LogFileSession.LogFileSessionImpl(parameter.logDir,parameter.deviceId.toUpperCase(), "").getFilePath();
        String logCachePath = getLogFile(context).getAbsolutePath();
        appender = new CompositeLogPrinter.Builder(context)
                .setLogDir(logCachePath)//设置.cache 文件路径
                .setMaxFileSize(256 << 10)//设置cache 文件大小
                .setConsoleEnabled(isLog2Console)
                .setLevel(parameter.log2FileMinLevel)
                .setFileName(logFileName)
                .setCompress(false)
                .setTag("cc-log")
                .build();
        Log.setFileMinLevel(parameter.log2FileMinLevel);
        Log.setUseNative(true);
        Log.setLogDir(parameter.logDir);
        ErrorLogger.init(new LogConfig.ConfigBuilder().addPrinter(appender).build());
        ErrorLogger.debug("NewLogConfiger","log config , isLog2Console : %s , level2File %s ",isLog2Console,LogUtils2.getLevelName(parameter.log2FileMinLevel));
        //check is log file already exit:
        boolean delay2Get = new File(logFileName).exists();
        ErrorLogger.debug("NewLogConfiger","log file already exit ? : %s ",delay2Get);
        ErrorLogger.debug("NewLogConfiger","log with new log");
    }

    @NonNull
    private static File getLogFile(Context context) {
        return new File(context.getFilesDir(), "log.cache");
    }

    /**
     * The factory is ignored and nothing is stored.
     */
    public NewLogConfiger withThreadFactory(ThreadFactory factory) {
        return this;
    }

    public NewLogConfiger applyParameter(@NonNull LogParameter parameter) {
        android.util.Log.i("NewLogConfiger", String.format("setLogParameter %s , Appender is null ? %s ", parameter, appender == null));
        this.parameter.copyFrom(parameter);
        if (appender != null) {
            // This uses the argument's level, which equals the stored one after copyFrom.
            appender.setMinLevel(parameter.log2FileMinLevel);
        }
        return this;
    }


    public void release() {
        ErrorLogger.release();
    }

    @Override
    public void stop() {
        release();
        if (null != appender) {
            appender.close();
        }
    }

    @Override
    public String getName() {
        return "NewLog";
    }
}
