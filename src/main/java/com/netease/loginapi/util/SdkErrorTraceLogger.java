/*
 * Records the SDK's own errors through the buffered upload pipeline of SdkBaseLogger, with one
 * logger per product kept in a static map. initAndStart creates and starts that logger. The static
 * log methods wrap the details in an SdkErrorTraceInfo and pass its JSON to writeLog. Uploads use
 * this logger's own file names and the "errorTraceLog" method name, and are marked for AES.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.util.Log;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SDKManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK内部捕获的错误
 */
public class SdkErrorTraceLogger extends SdkBaseLogger {
    private static final String LOG_FILE = "_urs_errortrace.log";

    private static final String UPLOAD_FAIL_FILE = "_failupload_errortrace_log.txt";

    public SdkErrorTraceLogger(Context context, String product) {
        super(context, new SdkErrorTraceLogger.SdkErrorTraceLoggerAdapter(), product);
    }


    /**
     * Keyed by product name; entries are added by initAndStart and not removed anywhere in this
     * class.
     */
    private static final Map<String, SdkErrorTraceLogger> loggers = new HashMap<>();

    public static void initAndStart(Context context, String product) {
        SdkErrorTraceLogger obtain = loggers.get(product);
        if (obtain == null) {
            obtain = new SdkErrorTraceLogger(context, product);
            loggers.put(product, obtain);
        }
        // start runs even for an existing logger; it does nothing when that logger is already
        // running.
        obtain.start();
    }

    public static SdkErrorTraceLogger INSTANCE(String product) {
        return loggers.get(product);
    }

    /**
     * 记录错误到trace文件中
     *
     * @param product       产品名
     * @param functionName  模块标签
     * @param errorCode     错误码
     * @param errorMsg      错误消息
     */
    public static void log(String product, String functionName, int errorCode, String errorMsg) {
        NEConfig config = SDKManager.obtain(product).getConfig();
        log(config, functionName, errorCode, errorMsg);
    }

    /**
     * 记录错误到trace文件中
     *
     * @param config       配置
     * @param functionName 函数名
     * @param errorCode    错误码
     * @param errorMsg     错误信息，异常的堆栈
     */
    public static void log(NEConfig config, String functionName, int errorCode, String errorMsg) {
        SdkErrorTraceInfo traceInfo = new SdkErrorTraceInfo(config);
        traceInfo.setFunction(functionName);
        traceInfo.setErrorCode(String.valueOf(errorCode));
        traceInfo.setMsg(errorMsg);
        // initAndStart must have run for this product first, because INSTANCE returns null for a
        // product it never saw.
        SdkErrorTraceLogger
                .INSTANCE(config.getProduct())
                .log(traceInfo);
    }

    /**
     * Returns the printed stack trace, or null if printing it throws.
     */
    public static String getStackTrace(Throwable throwable) {
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            // 将出错的栈信息输出到printWriter中
            throwable.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }


    /**
     * A null record is ignored, and a null JSON from makeJsonLog is dropped by writeLog. Any
     * Throwable is only written to logcat.
     */
    public void log(SdkErrorTraceInfo traceInfo) {
        if (traceInfo == null) {
            return;
        }
        try {
            writeLog(traceInfo.makeJsonLog());
        } catch (Throwable e) {
            Log.e(getClass().getSimpleName(), "Write log fail:" + e.getMessage());
        }
    }

    @Override
    protected boolean useAESEncrpt() {
        // Error-trace uploads are marked as AES-encrypted, unlike the base logger's.
        return true;
    }

    public static class SdkErrorTraceLoggerAdapter implements SdkBaseLoggerAdapter {
        @Override
        public Class<?> getLogClass() {
            return SdkErrorTraceLogger.class;
        }

        @Override
        public String getLogFileName() {
            return LOG_FILE;
        }

        @Override
        public String getUploadFailFileName() {
            return UPLOAD_FAIL_FILE;
        }

        @Override
        public String getLogMethodName() {
            return "errorTraceLog";
        }
    }
}
