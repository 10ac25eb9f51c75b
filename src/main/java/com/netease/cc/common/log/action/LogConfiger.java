/*
 * Strategy contract for a logging backend: set parameters and a thread factory, call start with a
 * Context, later stop.
 */
package com.netease.cc.common.log.action;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * 日志配置策略
 */

public interface LogConfiger {

    LogConfiger setLogParameter(@NonNull LogParameter logParameter);

    LogConfiger setThreadFactory(ThreadFactory threadFactory);

    /**
     * 配置策略名字
     */
    String getName();

    void start(@NonNull Context context);

    void stop();
}
