package com.netease.cc.common.okhttp.request;

public interface HttpTask {
    void cancel();

    boolean isRunning();
}
