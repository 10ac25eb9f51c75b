package com.netease.androidcrashhandler.entity.anr;

import com.netease.androidcrashhandler.javacrash.JavaCrashCallBack;

/**
 * Holds the callback the ANR monitor reports a found ANR to.
 */
public class AnrProxy {
    private static final AnrProxy sInstance = new AnrProxy();

    private JavaCrashCallBack mJavaCrashCallBack;

    public static AnrProxy getInstance() {
        return sInstance;
    }

    public JavaCrashCallBack getJavaCrashCallBack() {
        return mJavaCrashCallBack;
    }

    public void setJavaCrashCallBack(JavaCrashCallBack callBack) {
        mJavaCrashCallBack = callBack;
    }
}
