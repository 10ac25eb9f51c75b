/*
 * Keeps one logger per app id in a static map, plus a default logger that the app-id-free calls
 * use. initAndStart must run before any e call: it creates or reuses the logger for an id, makes
 * it the default and starts it. Until then, e calls only write a "not init" line with the thread
 * id to the Android log and drop the message. The static e overloads build a tag from the class's
 * simple name, or "NO_TAG" for a null class. They turn exceptions into stack-trace text, or a
 * URSException into its code and message, then call log with priority 2.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.util.Log;

import com.netease.loginapi.expose.URSException;

import java.util.HashMap;
import java.util.Map;

/**
 *  用于log记录和上传
 *
 */

public class SdkLogger extends SdkBaseLogger{
    /**
     * The logger from the most recent initAndStart call, or null before any call.
     */
    private static SdkLogger sLogger;
    /**
     * Keyed by app id. A repeated id reuses the stored instance, so the Context passed the first
     * time is the one kept.
     */
    private static Map<String, SdkLogger> loggers = new HashMap<>();

    public SdkLogger(Context context, String id) {
        super(context, new LogConfig(), id);
    }

    public static SdkLogger INSTANCE() {
        return sLogger;
    }

    /**
     * Returns null for an id that initAndStart has never seen.
     */
    public static SdkLogger INSTANCE(String appId) {
        return loggers.get(appId);
    }

    /**
     * Even a reused logger becomes the default and is started again. For example, initialising
     * "A", then "B", then "A" leaves "A" as the default.
     */
    public static void initAndStart(Context context, String appId) {
        SdkLogger logger = loggers.get(appId);
        if (logger == null) {
            logger = new SdkLogger(context, appId);
            loggers.put(appId, logger);
        }

        sLogger = logger;
        logger.start();

    }

    /**
     * Fixed settings that every SdkLogger hands to the base constructor: its two file names, its
     * class and the name "sdkLog".
     */
    public static class LogConfig implements LogSettings{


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
            return SdkLogger.class;
        }

        @Override
        public String getLogName() {
            return "sdkLog";
        }

    }

    private static final String UPLOAD_FAIL_FILE = "_fu_log_file.txt";
    private static final String LOG_FILE = "_urs_js.log";
    /**
     * The exception goes through Trace.simpleStackTrace, so the logged message is text rather than
     * the exception object.
     */
    public static void e(Class targetClazz, int id, Exception e){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(tag, id, Trace.simpleStackTrace(e));
    }

    public static void e(Class targetClazz, int id, Object msg){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(tag, id, msg);
    }

    /**
     * Logs the exception's code as the id and its message as the message.
     */
    public static void e(Class targetClazz, URSException ursException){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(tag, ursException);
    }

    /**
     * The default logger is checked twice, but the first check already returns when it is null.
     */
    public static void e(String tag, int id, Object msg){
        if(sLogger == null) {
            Log.e(SdkLogger.class.getSimpleName(), "SdkLogger not init." + Thread.currentThread().getId());
            return;
        }
        if (INSTANCE() != null) {
            INSTANCE().log(2, tag, id, msg);
        }
    }

    public static void e(String tag, URSException ursException){
        tag = (tag == null)? "NO_TAG" : tag;
        e(tag, ursException.getCode(), ursException.getMessage());
    }

    public static void e(String appId, Class targetClazz, int id, Exception e){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(appId, tag, id, Trace.simpleStackTrace(e));
    }

    public static void e(String appId, Class targetClazz, int id, Object msg){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(appId, tag, id, msg);
    }

    public static void e(String appId, Class targetClazz, URSException ursException){
        String tag = (targetClazz == null)? "NO_TAG" : targetClazz.getSimpleName();
        e(appId, tag, ursException);
    }

    /**
     * Same as the default-logger form, but it looks up the logger for appId, so an unregistered id
     * drops the message.
     */
    public static void e(String appId, String subtag, int id, Object msg){
        if(loggers.get(appId) == null) {
            Log.e(SdkLogger.class.getSimpleName(), "SdkLogger not init." + Thread.currentThread().getId());
            return;
        }
        if (INSTANCE(appId) != null) {
            INSTANCE(appId).log(2, subtag, id, msg);
        }
    }

    public static void e(String appId, String subtag, URSException ursException){
        subtag = (subtag == null)? "NO_TAG" : subtag;
        e(appId, subtag, ursException.getCode(), ursException.getMessage());
    }
}
