/*
 * Installs a single crash handler and turns each crash into a URL-style query string. init must
 * run first: it picks the crash directory and stores the appId and context that buildCrashInfo
 * later reads. The two overrides supply a filter on which exceptions to take and the report text
 * for each one, whose JSON part is URL-encoded as the value parameter.
 */
package com.netease.nis.quicklogin.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.basesdk.crash.BaseJavaCrashHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class CrashReporter extends BaseJavaCrashHandler {


    private Context context;
    private String appId;

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return CrashReporter.SingletonHolder.instance;
    }

    private static boolean initialized = false;

    /**
     * Only the first call has any effect, guarded by a static flag, so later calls with another
     * appId or context are ignored. Crash files go under the external files directory "nCrash"
     * when it exists, otherwise under the internal files directory.
     */
    public void init(String appId, Context context) {

        if (!initialized) {
            if (context.getExternalFilesDir("nCrash") != null) {
                super.initialize(context.getExternalFilesDir("nCrash").toString());
            } else {
                super.initialize(context.getFilesDir().toString());
            }
            this.appId = appId;
            this.context = context;
            initialized = true;
        }
    }


    @Override
    protected String buildCrashInfo(Throwable exception) {
        StringBuilder crashSign = new StringBuilder();
        crashSign.append("pid=quickpass_sdk_crash");//pid
        crashSign.append("&version=" + "1.5.3");//version
        crashSign.append("&bid=" + appId);//bid
        crashSign.append("&nts=" + System.currentTimeMillis());
        crashSign.append("&tt=1");
        crashSign.append("&ip=" + DeviceInfo.getIp(context));
        crashSign.append("&dns=" + DeviceInfo.getDns(context));
        crashSign.append("&type=" + DeviceInfo.getType());
        crashSign.append("&name=" + "crash");

        //value
        crashSign.append("&value=");

        JSONObject valueJson = new JSONObject();
        try {
            String exceptionLine = exception.toString();
            // A null message becomes "" so the replace below has a target; replacing "" leaves the
            // string unchanged. For example, "java.lang.IllegalStateException: bad" with message
            // "bad" gives cn = "java.lang.IllegalStateException: ".
            String exceptionReasonLine = exception.getMessage() != null ? exception.getMessage() : "";
            // value.cn
            valueJson.put("cn", exceptionLine.replace(exceptionReasonLine, ""));
            // value.cr
            valueJson.put("cr", exception.getMessage());
            // value.ck
            valueJson.put("ck", Log.getStackTraceString(exception));
            // value.ct
            valueJson.put("ct", System.currentTimeMillis());
            // value.m
            valueJson.put("m", Build.MODEL);
            // value.os
            valueJson.put("os", Build.VERSION.RELEASE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If encoding fails, the query ends at "&value=" with nothing after it.
            crashSign.append(URLEncoder.encode(valueJson.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.e("CrashHandler", "encode失败");
        }

        return crashSign.toString();
    }

    /**
     * Returns false when the stack trace is null or contains the quicklogin package prefix, and
     * true for every other exception.
     */
    @Override
    protected boolean interceptHandleException(Throwable exception) {
        // 获取错误堆栈
        String stackInfo = Log.getStackTraceString(exception);
        // 若其中包含QuickPass异常，由我们处理
        if (stackInfo == null || stackInfo.contains("com.netease.nis.quicklogin.")) {
            return false;
        }
        return true;
    }

    /**
     * The holder defers creating the instance until getInstance first reads it, and class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final CrashReporter instance = new CrashReporter();
    }
}
