package com.netease.androidcrashhandler.javacrash;

/**
 * Told of a Java crash (or an ANR, reported with a Throwable made at detection time).
 */
public interface JavaCrashCallBack {
    void crashCallBack(Throwable throwable);
}
