/*
 * Keeps one one-pass logger per app id and has no default logger, so each call must name its app
 * id. initAndStart creates or reuses the logger for an id and starts it. The log override wraps a
 * String message in a map before the base class sees it; any other message passes through
 * unchanged.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.util.Log;

import com.netease.loginapi.URSdk;

import java.util.HashMap;
import java.util.Map;

public class SdkOnePassLogger extends SdkBaseLogger {
    private static Map<String, SdkOnePassLogger> loggers = new HashMap<>();

    public SdkOnePassLogger(Context context, String id) {
        super(context, new SdkOnePassLogger.LogConfig(), id);
    }

    public static SdkOnePassLogger INSTANCE(String id) {
        return loggers.get(id);
    }

    public static void initAndStart(Context context, String appId) {
        SdkOnePassLogger logger = loggers.get(appId);
        if (logger == null) {
            logger = new SdkOnePassLogger(context, appId);
            loggers.put(appId, logger);
        }
        logger.start();

    }

    /**
     * For example, log(2, "t", 5, "timeout") passes on a map holding appId (the id from mConfig),
     * msg "timeout" and netStatus. The network type is read through URSdk.getContext(), not
     * through the Context given to the constructor.
     */
    @Override
    public void log(int priority, String tag, int id, final Object msg) {
        if(msg instanceof String) {
            // An anonymous HashMap subclass whose instance initializer fills in the three entries.
            super.log(priority, tag, id, new HashMap<String, Object>() {{
                this.put("appId", mConfig.getId());
                this.put("msg", msg);
                this.put("netStatus", Devices.getNetType(URSdk.getContext().getApplicationContext()));
            }});
        } else {
            super.log(priority, tag, id, msg);
        }
    }

    /**
     * An app id that initAndStart has not registered gets a "not init" line in the Android log,
     * and the message is dropped.
     */
    public static void e(String appId, String subtag, int id, Object msg){
        if(loggers.get(appId) == null) {
            Log.e(SdkOnePassLogger.class.getSimpleName(), "SdkOnePassLogger not init." + Thread.currentThread().getId());
            return;
        }
        if (INSTANCE(appId) != null) {
            INSTANCE(appId).log(2, subtag, id, msg);
        }
    }




    public static class LogConfig implements LogSettings {


        @Override
        public String getLogFileName() {
            return LOG_FILE;
        }

        @Override
        public String getUploadFailFileName() {
            return UPLOAD_FAIL_FILE;
        }

        @Override
        public Class getLogClass() {
            return SdkOnePassLogger.class;
        }

        @Override
        public String getLogName() {
            return "oneClickLoginLog";
        }
    }

    private static final String UPLOAD_FAIL_FILE = "_failupload_onepass_log.txt";
    private static final String LOG_FILE = "_urs_onepass.log";

}
