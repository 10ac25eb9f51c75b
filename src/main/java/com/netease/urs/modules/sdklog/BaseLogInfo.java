/*
 * Holds the fields shared by every SDK log record: session id and app details filled in later,
 * plus creation time, SDK version string and Android API level.
 */
package com.netease.urs.modules.sdklog;

import android.os.Build;

import com.netease.urs.annotation.SDKExport;

@SDKExport
class BaseLogInfo {
    protected String sessionId;
    /**
     * Fixed when the object is built, not when it is turned into JSON.
     */
    protected final long timestamp = System.currentTimeMillis();
    protected final String version = "1.6.11";
    protected String appId;
    /**
     * 运营商
     */
    protected String carrier;
    /**
     * 网络状况
     */
    protected String network;
    /**
     * 用户app应用的versionName
     */
    protected String appVersion;

    protected final String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
}
